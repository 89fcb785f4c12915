/*
 * Wraps one optional LocalizedDescription and delegates hashing and equality to it. A null
 * description hashes to 0. The companion's init sets the prefix that toString places before the
 * wrapped value and a closing parenthesis.
 */
package app.graphql

class LocalizedDescriptionWrapper(val localizedDescription: LocalizedDescription?) {
  override fun hashCode(): Int {
    val aLocalizedDescription = localizedDescription
    return if (aLocalizedDescription != null)
        aLocalizedDescription.hashCode()
    else
        0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is LocalizedDescriptionWrapper) {
      return false
    }
    val that = other as LocalizedDescriptionWrapper?
    if (localizedDescription != that!!.localizedDescription) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringBuilder(LocalizedDescriptionWrapper.prefix)
        .append(localizedDescription)
        .append(')')
        .toString()
  }

  companion object {
    lateinit var prefix:String

    init {
      initStrings(false)
    }

    /**
     * Fills prefix and is run once by the companion init. With true it assigns the prefix twice,
     * which leaves the same value.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
    }
  }
}
