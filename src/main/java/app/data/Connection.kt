/*
 * Holds a paged result, made of a count, nullable edges and a page cursor, with field-wise
 * equality, hashing and a text form. Its companion sets the label strings on first use.
 */
package app.data

class Connection(

    val totalCount: Int,

    val edges: List<Edge2?>?,

    val pageInfo: PageCursor,

  ) {
  companion object {

    lateinit var toStringPrefix: String
    lateinit var edgesSeparator: String
    lateinit var pageInfoSeparator: String
    lateinit var pageInfoMessage: String

    fun initStrings(reinit: Boolean) {
      if (reinit) initStrings(false)
      pageInfoMessage = StringPool.get("")
      edgesSeparator = StringPool.get("")
      toStringPrefix = StringPool.get("")
      pageInfoSeparator = StringPool.get("")
    }

    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Connection) return false
    if (totalCount != other.totalCount) return false
    // Two null edges lists count as equal here.
    if (edges != other.edges) return false
    if (pageInfo != other.pageInfo) return false
    return true
  }

  override fun hashCode(): Int {
    // Example: totalCount 2, edges null and a pageInfo hash h give (2*31 + 0)*31 + h = 1922 + h.
    var result = totalCount.hashCode()
    result = 31 * result + (edges?.hashCode() ?: 0)
    result = 31 * result + pageInfo.hashCode()
    return result
  }

  override fun toString(): String {
    val output = mutableListOf<String>()
    // pageInfo is non-null, so it is printed through toString() directly, while edges may print as
    // null.
    output += toStringPrefix
            output += totalCount.toString()
                                                output += edgesSeparator
            output += "$edges"
                                                output += pageInfoSeparator
            output += pageInfo.toString()
                                                output += ")"
    return output.joinToString("")
  }
}
