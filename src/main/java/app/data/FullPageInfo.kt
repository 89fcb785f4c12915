/*
 * Page info holding an optional end cursor and next and previous flags. All three fields take part
 * in equality and hashing, and toString places them between companion text pieces.
 */
package app.data

public class FullPageInfo(
  public val endCursor: String?,
  public val hasNextPage: Boolean,
  public val hasPreviousPage: Boolean,
) {
  override fun toString(): String =
      "$toStringPrefix$endCursor$toStringSuffix$hasNextPage$toStringMiddle$hasPreviousPage)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FullPageInfo) return false
    if (endCursor != other.endCursor) return false
    if (hasNextPage != other.hasNextPage) return false
    if (hasPreviousPage != other.hasPreviousPage) return false

    return true
  }

  override fun hashCode(): Int {
    var result = endCursor?.hashCode() ?: 0
    // Kotlin hashes true as 1231 and false as 1237. For a null cursor, true and false, the result
    // is 0, then 31 * 0 + 1231 = 1231, then 31 * 1231 + 1237 = 39398.
    result = 31 * result + hasNextPage.hashCode()
    result = 31 * result + hasPreviousPage.hashCode()
    return result
  }

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var toStringSuffix: String

    private lateinit var toStringMiddle: String

    init {
      initStrings()
    }

    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringPrefix = StringDecoder.decode("")
      toStringSuffix = StringDecoder.decode("")
      toStringMiddle = StringDecoder.decode("")
    }
  }
}
