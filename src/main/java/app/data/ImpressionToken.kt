/*
 * Wraps an optional impression token so that equality, hashing and printing depend on the token
 * alone. A null token hashes to 0, and toString places the token after a label that the companion
 * assigns when the class loads.
 */
package app.data

public class ImpressionToken(
  public val impressionToken: String?,
) {
  public override fun hashCode(): Int = impressionToken.hashCode()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ImpressionToken) return false
    if (impressionToken != other.impressionToken) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(prefix)
    append(impressionToken)
    append(')')
  }

  public companion object {
    internal lateinit var prefix: String

    public fun initStrings(rotate: Boolean) {
      if (rotate) {
        initStrings(false)
      }
      prefix = StringDecoder4.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
