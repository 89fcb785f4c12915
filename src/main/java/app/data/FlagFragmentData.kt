/*
 * Holds two optional texts and two flags for a fragment, with value equality, a hash and a
 * labelled string form over all four. The labels sit in the companion, which assigns them through
 * initStrings when it is initialized, and the companion also holds a mutable seed.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class FlagFragmentData(
   @JvmField val title: String?,
 @JvmField val subtitle: String?,
  @JvmField val enabled: Boolean,
 @JvmField val visible: Boolean,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is FlagFragmentData) { return false }
    // The flags are compared before the texts; this order only changes how soon a mismatch returns
    // false.
    if (enabled != other.enabled) return false
    if (visible != other.visible) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    return true
  }
        override fun toString(): String
        =StringBuilder().also{ it.append(labelOne)         
          it.append(enabled)
it.append(labelTwo)
          it.append(visible)
           it.append(labelThree)
 it.append(title)              
  it.append(labelFour )            
    it .  append  (subtitle)
      it.append(')')              
}.toString()
        




  /**
   * Folds enabled, visible, title and subtitle in that order, multiplying by 31 after each one
   * except the last. With null title and subtitle, where e and v are the Boolean hashes, the
   * result is (31*e+v)*961.
   */
  override fun hashCode(): Int {
    var result = enabled.hashCode() * 31
    result = (visible.hashCode() + result) * 31
    result = (result + (title?.hashCode() ?: 0)) * 31
    var subtitleHash = 0
    val subtitle = this.subtitle
    if (subtitle == null) {
      // Never runs: seed starts at 8213 and is changed only inside this block.
      if (seed <= 8212) {
        while (true) {
          val previous = seed
          when (previous + 52) {
            63 -> seed = previous * 105 shr 76
            254 -> seed = ((previous xor 0x6aa) + previous) * 39
            427 -> {}
            else -> continue
          }
          seed = (seed + previous) % 97 * 120
        }
      }
    } else {
      // Only a non-null subtitle adds to the hash; a null one leaves subtitleHash at 0.
      subtitleHash = subtitle.hashCode()
    }
    return result + subtitleHash
  }
 
  companion object {
 
  
    lateinit var labelOne: String

    lateinit var labelTwo: String

    lateinit var labelThree: String

    lateinit var labelFour: String

  
    init {
       initStrings()
       
    }
    /**
     * With mustCheck true, it first calls itself with false, so the four labels are simply
     * assigned twice.
     */
    fun initStrings(mustCheck: Boolean = false) {
       if(mustCheck){
         initStrings()
       }
    labelThree=  StringDecoder.decode("")
        labelOne=  StringDecoder.decode("")
        labelFour=  StringDecoder.decode("")
        labelTwo=  StringDecoder.decode("")
        
        
    }
    
    @JvmField
    var seed = 8213
  }
}
