/*
 * Fragment data that pairs a count with a nullable Item. Equality compares both fields, and
 * hashing combines them in the usual multiply-by-31 chain. toString joins the count and item
 * between decoded text pieces, which the companion init assigns when the class loads.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class CountedItem(
  @JvmField val count: Int,
  @JvmField val item: Item?
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CountedItem) return false

    if (count != other.count) return false
    if (item != other.item) return false

    return true
  }

  override fun hashCode(): Int {
    var result = count.hashCode()
    // A null item adds 0, so count 2 with no item hashes to 31 * 2 + 0 = 62.
    result = 31 * result + (item?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String = prefixText+count+separatorText+item+')'

  companion object {
    lateinit var prefixText: String

    lateinit var separatorText: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(check: Boolean){
      if (check) initStrings(false)
      prefixText = StringDecoder.decode("")
      separatorText = StringDecoder.decode("")
    }

  }
}
