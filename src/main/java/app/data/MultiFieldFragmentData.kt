/*
 * Holds seven fragment fields, some typed Any?, with value equality, hashing and a labelled string
 * form over all of them. hashCode hands the two string fields to StringHasher.hashString, passing
 * the running result and 31, so the hash depends on that helper. The prefix and labels sit in the
 * companion, and initStrings assigns them when the companion is initialized. nullCheckPath,
 * nullCheckName and nullCheckAlias are also assigned there but are not read in this class.
 */
package app.data

import app.hash.StringHasher
import com.apollographql.apollo3.api.Fragment

class MultiFieldFragmentData(
  @JvmField val name: String,
  @JvmField val alias: String,
  @JvmField val extra: Any?,
  @JvmField val path: String,
  @JvmField val payload: Any?,
  @JvmField val argument: Any?,
  @JvmField val count: Int?,
) : Fragment.Data {

  /**
   * Fields print in constructor order, each after its own label; for example, labelFour precedes
   * alias and labelSix precedes argument, and null values print as null.
   */
  override fun toString() = StringBuilder(MultiFieldFragmentData.prefixText).append(name).append(MultiFieldFragmentData.labelFour).append(alias)
      .append(MultiFieldFragmentData.labelThree).append(extra).append(MultiFieldFragmentData.labelOne).append(path)
      .append(MultiFieldFragmentData.labelFive).append(payload).append(MultiFieldFragmentData.labelSix).append(argument)
      .append(MultiFieldFragmentData.labelTwo).append(count).append(')').toString()

  /**
   * This if-else chain returns false at the first differing field in constructor order and true
   * only when all seven match; the Any? fields compare through their own equals.
   */
  override fun equals(other: Any?): Boolean =
      
 if(this === other )
      true
      else{
        if(other !is MultiFieldFragmentData)  false       
        else{
          if(this.name != other.name)
      false
                else
          if( this.alias != other.alias)
        false
          else
              if( this.extra != other.extra)
        false
            else
                if( this.path != other.path)      false
                        
          else if( this.payload != other.payload)       false else
                    if( this.argument != other.argument) false else

        if( this.count != other.count)     false else
     true

        }
      }    

  /**
   * name, extra, payload and argument fold with a multiplier of 31, and null values add 0. For
   * alias and path, the running result goes to StringHasher.hashString with 31, and whatever it
   * returns replaces result.
   */
  override fun hashCode(): Int {
    var result = name.hashCode() * 31
    result = StringHasher.hashString(alias, result, 31)
    result = (result + (extra?.hashCode() ?: 0)) * 31
    result = StringHasher.hashString(path, result, 31)
    result = (result + (payload?.hashCode() ?: 0)) * 31
    result = (result + (argument?.hashCode() ?: 0)) * 31
    // count is added last with no further multiplication, and a null count adds 0.
    return result + (count?.hashCode() ?: 0)
  }

  companion object {
    lateinit var nullCheckPath: String

    lateinit var labelFour: String

    lateinit var labelTwo: String

    lateinit var prefixText: String

    lateinit var labelFive: String

    lateinit var nullCheckName: String

    lateinit var labelOne: String

    lateinit var labelSix: String

    lateinit var nullCheckAlias: String

    lateinit var labelThree: String


init{
  initStrings()
}

    /**
     * With mustCheck true, it first calls itself with false, so every field is assigned twice.
     */
    fun initStrings(mustCheck: Boolean = false) {  if(mustCheck)initStrings()

    nullCheckPath=  StringDecoder.decode("")
        labelFour=  StringDecoder.decode("")
        labelTwo=  StringDecoder.decode("")
        prefixText=  StringDecoder.decode("")
        labelFive=  StringDecoder.decode("")
        nullCheckName=  StringDecoder.decode("")
        labelOne=  StringDecoder.decode("")
        labelSix=  StringDecoder.decode("")
        nullCheckAlias=  StringDecoder.decode("")
        labelThree=  StringDecoder.decode("")
        
    }
    
   
  }
}
