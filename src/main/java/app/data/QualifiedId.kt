package app.data

/**
 * Value type that pairs a required id with an optional package name, comparing and hashing both.
 * toString reads prefixText and suffixText, which the companion init assigns along with idName
 * when the class loads.
 */
class QualifiedId(
  val id: String,
  val packageName: String?
) {

  override fun toString() = prefixText+id+suffixText+packageName+')'

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QualifiedId) return false

    if (id != other.id) return false
    if (packageName != other.packageName) return false

    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    // A null packageName adds 0, so the hash is then 31 * id.hashCode().
    result = 31 * result + (packageName?.hashCode() ?: 0)
    return result
  }

  companion object {
    lateinit var idName: String

    lateinit var prefixText: String

    lateinit var suffixText: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(check: Boolean){
      if (check) initStrings(false)
      idName = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
      suffixText = StringDecoder.decode("")
    }

  }
}
