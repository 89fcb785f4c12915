/*
 * Holds a total count, an optional list of edges and page info, compares and hashes all three
 * field by field, and builds its toString from text pieces stored in the companion.
 */
package app.data

public class Connection2(
  public val totalCount: Int,
  public val edges: List<ItemWrapper>?,
  public val pageInfo: PageInfo,
) {
  override fun toString(): String =
      "$toStringPrefix$totalCount$toStringSuffix$edges$toStringMiddle$pageInfo)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Connection2) return false
    if (totalCount != other.totalCount) return false
    if (edges != other.edges) return false
    if (pageInfo != other.pageInfo) return false

    return true
  }

  override fun hashCode(): Int {
    var result = totalCount.hashCode()
    // A null edge list adds 0 here. For example, totalCount 2 with null edges gives 31 * 2 + 0 =
    // 62 before pageInfo is mixed in.
    result = 31 * result + (edges?.hashCode() ?: 0)
    result = 31 * result + pageInfo.hashCode()
    return result
  }

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var toStringSuffix: String

    private lateinit var toStringMiddle: String

    public lateinit var nullCheckMessage: String

    /**
     * Running initStrings when the companion is first loaded means every lateinit piece is set
     * before toString or outside code can read it.
     */
    init {
      initStrings()
    }

    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringMiddle = StringDecoder.decode("")
      nullCheckMessage = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      toStringSuffix = StringDecoder.decode("")
    }
  }
}
