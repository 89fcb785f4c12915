/*
 * Wraps an optional tagline with value semantics, so equal taglines, or two nulls, give equal
 * instances, and a null hashes to 0. toString puts the tagline after a label that the companion
 * assigns once.
 */
package app.data

public class Tagline(
  public val tagline: String?,
) {
  public override fun hashCode(): Int = tagline.hashCode()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Tagline) return false
    if (tagline != other.tagline) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(prefix)
    append(tagline)
    append(')')
  }

  public companion object {
    internal lateinit var prefix: String

    public fun initStrings(negate: Boolean) {
      if (negate) initStrings(false)
      prefix = StringDecoder4.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
