/*
 * Holds a __typename with an optional IdOnly success and an optional ErrorInfo error, using all
 * three fields for equality and hashing. The companion's init fills the lateinit labels that
 * toString places between the fields.
 */
package app.graphql

class PreferredLanguageResult(
    val __typename: String,
    val success: IdOnly?,
    val error: ErrorInfo?) {
  /**
   * Hash is (typename × 31 + success) × 31 + error, where each null part counts as 0. For example,
   * hashes 1, 0 (null) and 4 give 965.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result *= 31
    val aSuccess = success
    result += if (aSuccess != null) aSuccess.hashCode() else 0
    result *= 31
    val aError = error
    result += if (aError != null) aError.hashCode() else 0
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PreferredLanguageResult) {
      return false
    }
    val that = other as PreferredLanguageResult?
    if (__typename != that!!.__typename) {
      return false
    }
    if (success != that.success) {
      return false
    }
    if (error != that.error) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringBuilder(PreferredLanguageResult.prefix)
        .append(__typename)
        .append(PreferredLanguageResult.successLabel)
        .append(success)
        .append(PreferredLanguageResult.errorLabel)
        .append(error)
        .append(')')
        .toString()
  }

  companion object {
    lateinit var prefix:String

    lateinit var errorLabel:String

    lateinit var successLabel:String

    lateinit var typenameLabel:String

    init {
      initStrings(false)
    }

    /**
     * Assigns the four strings in an order unrelated to their use in toString. With duplicate set
     * to true, the same assignments run twice.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
      successLabel = FragmentOne.decode("")
      typenameLabel = FragmentOne.decode("")
      errorLabel = FragmentOne.decode("")
    }
  }
}
