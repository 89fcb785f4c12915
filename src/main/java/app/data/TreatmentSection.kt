/*
 * Pairs a required typename with an optional fragment value, with equality, hashing and text built
 * from both.
 */
package app.data

class TreatmentSection(
  val __typename: String,
  val pinotMultiHeadlineSectionTreatmentFragment: Tagline?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TreatmentSection) return false
    if (__typename != other.__typename) return false
    if (pinotMultiHeadlineSectionTreatmentFragment != other.pinotMultiHeadlineSectionTreatmentFragment) return false
    return true
  }

  override fun hashCode(): Int {
    var result = __typename.hashCode()
    // With a null fragment, the result is 31 times the typename's hash plus 0.
    result = 31 * result + (pinotMultiHeadlineSectionTreatmentFragment?.hashCode() ?: 0)
    return result
  }

  /**
   * toString reads lateinit labels from the companion object, which its init block fills on first
   * load.
   */
  override fun toString(): String = toStringPrefix + __typename + fragmentPrefix +
      pinotMultiHeadlineSectionTreatmentFragment + ')'

  companion object{
    init {
      initStrings(false)
    }
lateinit var typenameMessage:String
lateinit var toStringPrefix:String
lateinit var fragmentPrefix:String
fun initStrings(reinit:Boolean){
      // A true argument makes the method call itself with false first, so each assignment below
      // runs twice.
      if(reinit){initStrings(false)}
      typenameMessage=StringDecoder.decode("")
      toStringPrefix=StringDecoder.decode("")
      fragmentPrefix=StringDecoder.decode("")
    }}
}
