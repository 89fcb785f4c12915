/*
 * Apollo fragment data pairing a required title with an optional CountedLabel node. Equality and
 * hashing cover both fields, and toString wraps them in two companion pieces.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class NodeFragment(
  public val title: String,
  public val node: CountedLabel?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NodeFragment) return false
    if (title != other.title) return false
    if (node != other.node) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    // A null node adds 0. For example, a title hash of 5 with no node gives 31 * 5 = 155.
    result = 31 * result + (node?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "$toStringPrefix$title$toStringSuffix$node)"

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var toStringSuffix: String

    internal lateinit var nullCheckMessage: String

    init {
      initStrings()
    }

    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringPrefix = StringDecoder.decode("")
      toStringSuffix = StringDecoder.decode("")
      // nullCheckMessage is set here but not read in this class.
      nullCheckMessage = StringDecoder.decode("")
    }
  }
}
