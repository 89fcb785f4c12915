/*
 * Plain holder for one nullable NameValue, with equality and hashing based only on that field. The
 * companion init assigns prefixText when the class loads, before toString can read it.
 */
package app.data

class ArtworkWrapper(
  val artwork: NameValue?
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtworkWrapper) return false

    if (artwork != other.artwork) return false

    return true
  }

  override fun hashCode(): Int = artwork?.hashCode() ?: 0

  override fun toString(): String = prefixText+artwork+')'

  companion object {
    lateinit var prefixText: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(check: Boolean){
      // A true check makes one extra recursive call, and the assignment is simply repeated.
      if (check) initStrings(false)
      prefixText = StringDecoder.decode("")
    }

  }
}
