/*
 * Pagination cursor with a next-page flag and an optional end cursor. Both fields decide equality
 * and hashing.
 */
package app.data

public class PageCursor(
  public val hasNextPage: Boolean,
  public val endCursor: String?,
) {
  override fun toString(): String =
      "$toStringPrefix$hasNextPage$toStringSuffix$endCursor)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageCursor) return false
    if (hasNextPage != other.hasNextPage) return false
    if (endCursor != other.endCursor) return false

    return true
  }

  override fun hashCode(): Int {
    var result = hasNextPage.hashCode()
    // Kotlin hashes true as 1231. With a null cursor the result is 31 * 1231 + 0 = 38161.
    result = 31 * result + (endCursor?.hashCode() ?: 0)
    return result
  }

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var toStringSuffix: String

    init {
      initStrings()
    }

    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringSuffix = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
