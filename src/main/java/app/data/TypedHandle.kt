/*
 * Pairs a typename with an optional FullHandle, with value equality, a hash and a string form over
 * both. The prefix and separator are companion fields that initStrings assigns when the companion
 * initializes, and nullCheckName is assigned there but not read in this class.
 */
package app.data

class TypedHandle(
  val typename: String,
  val handle: FullHandle?,
) {

  override fun toString(): String = StringBuilder(TypedHandle.prefixText).append(typename).append(TypedHandle.separatorText)
      .append(handle).append(')').toString()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TypedHandle) return false
    if (this.typename != other.typename) return false
    if (this.handle != other.handle) return false
    return true
  }

  /**
   * The typename hash times 31, plus the handle hash, or plus 0 when handle is null; for example,
   * a null handle gives h*31.
   */
  override fun hashCode(): Int {
    val result = typename.hashCode() * 31
    return result + (handle?.hashCode() ?: 0)
  }
companion object{
        lateinit var prefixText :String
      
lateinit var nullCheckName:String
lateinit var separatorText :  String

    init{
  initStrings()
}

    fun initStrings(mustCheck: Boolean = false) {  if(mustCheck)initStrings()
    prefixText=  StringDecoder.decode("")
nullCheckName=  StringDecoder.decode("")
 separatorText=  StringDecoder.decode("")
  
    }
    


}

}
