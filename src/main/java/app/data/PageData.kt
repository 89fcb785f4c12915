/*
 * Holds a page number, an optional list of possibly null items and required page info as fragment
 * data, with equality, hashing and text built from all three.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class PageData(
  val page: Int,
  val items: List<ItemData?>?,
  val info: FullPageInfo,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageData) return false
    if (page != other.page) return false
    if (items != other.items) return false
    if (info != other.info) return false
    return true
  }

  override fun hashCode(): Int {
    // Folds the fields with multiplier 31 and counts a null items list as 0, so objects that are
    // equal hash equally.
    var result = page.hashCode()
    result = 31 * result + (items?.hashCode() ?: 0)
    result = 31 * result + info.hashCode()
    return result
  }

  /**
   * The labels come from the companion object's strings and must be assigned before this runs.
   */
  override fun toString(): String = prefix + page + itemsLabel + items + infoLabel + info + ')'
  companion object{
    /**
     * This runs when the companion object is first loaded, so the lateinit labels are set before
     * toString can read them.
     */
    init {
      initStrings(false)
    }
    lateinit var prefix:String
    lateinit var infoLabel:String
    lateinit var infoMessage:String
    lateinit var itemsLabel:String
    fun initStrings(reinit:Boolean){
      // With reinit true, the method calls itself with false and then assigns again, so each label
      // is set twice.
      if(reinit){initStrings(false)}
      prefix=StringDecoder.decode("")
      infoLabel=StringDecoder.decode("")
      infoMessage=StringDecoder.decode("")
      itemsLabel=StringDecoder.decode("")
    }}
}
