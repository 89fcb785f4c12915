package app.data

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data made of two ints, an untyped payload and a non-null Node. Equality checks all four
 * fields in order, and hashCode combines them in the same order, so equal objects share a hash.
 * toString reads prefixText, sepText, middleText and labelText. initStrings assigns those and two
 * further names when the class loads.
 */
class MultiFieldData(
  @JvmField val first: Int,
  @JvmField val second: Int,
  @JvmField val payload: Any,
  @JvmField val detail: Node
) : Fragment.Data {
  override fun hashCode(): Int {
    var result = first.hashCode()
    result = 31 * result + second.hashCode()
    // payload is typed Any, so both hashing and equality depend on the runtime class of the stored
    // value.
    result = 31 * result + payload.hashCode()
    // For example, first 1 and second 2 give 31 * 1 + 2 = 33 before payload and detail are folded
    // in.
    result = 31 * result + detail.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MultiFieldData) return false

    if (first != other.first) return false
    if (second != other.second) return false
    // The payload comparison uses the payload's own equals, which compares by identity unless its
    // class overrides equals.
    if (payload != other.payload) return false
    if (detail != other.detail) return false

    return true
  }

  /**
   * The fields appear in declaration order, each one introduced by its own decoded text piece.
   */
  override fun toString(): String = prefixText+first+sepText+second+middleText+payload+labelText+detail+')'

  companion object {
    lateinit var valueName: String

    lateinit var itemName: String

    lateinit var prefixText: String

    lateinit var sepText: String

    lateinit var middleText: String

    lateinit var labelText: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(check: Boolean){
      if (check) initStrings(false)
      valueName = StringDecoder.decode("")
      itemName = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
      sepText = StringDecoder.decode("")
      middleText = StringDecoder.decode("")
      labelText = StringDecoder.decode("")
    }

  }
}
