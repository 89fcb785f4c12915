/*
 * Pairs an optional url and key with value equality, a hash with a multiplier of 31 and a labelled
 * string form, and initStrings sets the labels in the companion when it is initialized.
 */
package app.data

class UrlKeyPair(
  val url: String?,
  val key: String?,
) {

  override fun toString(): String {
    // labelTwo is printed first, before url, and labelOne is printed between url and key.
    return StringBuilder(labelTwo).append(url).append(labelOne).append(key).append(')').toString()
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UrlKeyPair) return false

    if (url != other.url) return false
    if (key != other.key) return false

    return true
  }

  /**
   * Either field may be null and then counts as 0, so two null fields hash to 0.
   */
  override fun hashCode(): Int {
    var result = (url?.hashCode() ?: 0)
    result = 31 * result + (key?.hashCode() ?: 0)
    return result
  }
companion object {
    lateinit var labelOne: String

    lateinit var labelTwo: String

    
    init {
       initStrings()
       
    }
    fun initStrings(mustCheck: Boolean = false) {
       if(mustCheck){
         initStrings()
       }
    labelOne=  StringDecoder.decode("")
        labelTwo=  StringDecoder.decode("")
   
        
    }
    
  }
}
