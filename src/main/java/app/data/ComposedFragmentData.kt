/*
 * Holds a fragment's typename, an optional detail and a required media value, with equality,
 * hashing and a string form built from those three fields. The string pieces used by toString live
 * in the companion, and initStrings assigns them when the companion is initialized.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

data class ComposedFragmentData(
    @JvmField val typename: String,
    @JvmField val detail: Connection2?,
    @JvmField val media: ContentNode,
) : Fragment.Data {

  override fun toString(): String {
    // Output is prefixText, typename, separatorOne, detail, separatorTwo, media and a closing
    // parenthesis, and a null detail prints as null.
    return StringBuilder(ComposedFragmentData.prefixText).append(typename).append(ComposedFragmentData.separatorOne)
        .append(detail).append(ComposedFragmentData.separatorTwo).append(media).append(')').toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ComposedFragmentData) return false

    if (typename != other.typename) return false
    if (detail != other.detail) return false
    if (media != other.media) return false

    return true
  }

  /**
   * Folds the fields with a multiplier of 31, and a null detail adds 0; for example, typename hash
   * h, a null detail and media hash m give 31*(31*h)+m.
   */
  override fun hashCode(): Int {
    var result = typename.hashCode()
    result = 31 * result + (detail?.hashCode() ?: 0)
    result = 31 * result + media.hashCode()
    return result
  }

  companion object {
    lateinit var separatorOne: String

    lateinit var prefixText: String

    lateinit var nullCheckName: String

    lateinit var separatorTwo: String

    lateinit var nullCheckMedia: String
    
    init {
       initStrings()
       
    }
    /**
     * With mustCheck true, it first calls itself with the default false, so the same assignments
     * run twice; otherwise they run once.
     */
    fun initStrings(mustCheck: Boolean = false) {
       if(mustCheck){
         initStrings()
       }
    separatorOne=  StringDecoder.decode("")
        prefixText=  StringDecoder.decode("")
        nullCheckName=  StringDecoder.decode("")
        separatorTwo=  StringDecoder.decode("")
        nullCheckMedia=  StringDecoder.decode("")
        
    }
    
  }
}
