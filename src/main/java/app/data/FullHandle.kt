/*
 * Wraps one optional handle string. Two instances are equal when their handles are equal, and two
 * null handles also count as equal.
 */
package app.data

public class FullHandle(
  public val fullHandle: String?,
) {
  override fun toString(): String = "$toStringPrefix$fullHandle)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FullHandle) return false
    if (fullHandle != other.fullHandle) return false

    return true
  }

  /**
   * A null handle hashes to 0, which keeps hashing consistent with equals.
   */
  override fun hashCode(): Int = fullHandle?.hashCode() ?: 0

  companion object {
    private lateinit var toStringPrefix: String

    init {
      initStrings()
    }

    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
