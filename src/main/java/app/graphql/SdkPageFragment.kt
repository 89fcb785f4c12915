/*
 * Pairs a __typename with an optional PinotPage and bases equality and hashing on both. The
 * companion's init sets the lateinit labels for toString when the class loads.
 */
package app.graphql

class SdkPageFragment(val __typename: String, val pinotPage: PinotPage?) {
  /**
   * Returns typename hash × 31 plus the page hash, and the elvis operator turns a null page into
   * 0. For example, typename hash 4 with no page gives 124.
   */
  override fun hashCode(): Int {
    var result = __typename.hashCode()
    result *= 31
    val aPage = pinotPage
    return result + (aPage?.hashCode() ?: 0)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is SdkPageFragment) {
      return false
    }
    val that = other as SdkPageFragment?
    if (__typename != that!!.__typename) {
      return false
    }
    if (pinotPage != that.pinotPage) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringBuilder(SdkPageFragment.prefix)
        .append(__typename)
        .append(SdkPageFragment.pageLabel)
        .append(pinotPage)
        .append(')')
        .toString()
  }

  companion object {
    lateinit var prefix:String

    lateinit var pageLabel:String

    lateinit var typenameLabel:String

    init {
      initStrings(false)
    }

    /**
     * Run by the companion init with false. True only repeats the three assignments.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
      typenameLabel = FragmentOne.decode("")
      pageLabel = FragmentOne.decode("")
    }
  }
}
