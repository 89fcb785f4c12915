/*
 * Pairs a type name with a required NodeFragment entity, comparing, hashing and printing both
 * fields.
 */
package app.data

class SearchResultFragment(
  val typeName: String,
  val entity: NodeFragment,
) {
  /**
   * Both fields are non-null, so no zero fallback is needed. Example: typeName hash 5 and entity
   * hash 7 give 5*31+7 = 162.
   */
  override fun hashCode(): Int {
    var result = typeName.hashCode()
    result = 31 * result + entity.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SearchResultFragment) return false

    if (typeName != other.typeName) return false
    if (entity != other.entity) return false

    return true
  }

  /**
   * The entity's own toString supplies its part of the text.
   */
  override fun toString(): String =
      StringBuilder(typeNamePrefix).append(typeName).append(entityLabel).append(entity).append(')').toString()

  companion object {
    internal lateinit var typeNameParameterName: String
    internal lateinit var typeNamePrefix: String
    internal lateinit var entityLabel: String
    internal lateinit var entityParameterName: String

    // With true, the nested call assigns all four strings before this body assigns them again;
    // with false, each is assigned once.
    @JvmStatic
    fun initStrings(init: Boolean) {
      if (init) {
        initStrings(false)
      }
      entityParameterName = StringDecoder.decode("")
      typeNamePrefix = StringDecoder.decode("")
      typeNameParameterName = StringDecoder.decode("")
      entityLabel = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
