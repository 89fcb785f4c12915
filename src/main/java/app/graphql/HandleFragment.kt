/*
 * Pairs a __typename with an optional ProfileNameField handle and compares and hashes instances
 * over both fields. The companion's init runs initStrings when the class loads, which fills the
 * lateinit labels before toString reads them.
 */
package app.graphql

class HandleFragment(val __typename: String, val handle: ProfileNameField?) {
  /**
   * Mixes the fields as 31 times the typename hash plus the handle hash, with a null handle adding
   * 0. For example, a typename hash of 5 with no handle gives 155.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result *= 31
    val aHandle = handle
    result += if (aHandle != null) aHandle.hashCode() else 0
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is HandleFragment) {
      return false
    }
    val that = other as HandleFragment?
    if (__typename != that!!.__typename) {
      return false
    }
    if (handle != that.handle) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringBuilder(HandleFragment.prefix)
        .append(__typename)
        .append(HandleFragment.handleLabel)
        .append(handle)
        .append(')')
        .toString()
  }

  companion object {
    lateinit var prefix:String

    lateinit var handleLabel:String

    lateinit var typenameLabel:String

    init {
      initStrings(false)
    }

    /**
     * The true flag makes the method run itself once with false and then assign again, so the
     * labels end up with the same values either way.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
      handleLabel = FragmentOne.decode("")
      typenameLabel = FragmentOne.decode("")
    }
  }
}
