/*
 * Data class for an optional URL whose toString prints the prefix, then the URL (shown as "null"
 * when absent), then a closing parenthesis.
 */
package app.data

public data class Link3(
  val url: String?
) {
  companion object {
    private var prefix = initPrefix()

    /**
     * reset only triggers a recursive call whose result is dropped.
     */
    private fun initPrefix(reset : Boolean = false): String {
      if (reset) initPrefix()
      return StringDecoder.decode("")
    }
  }

  override fun toString(): String = StringBuilder(prefix)
    .append(url)
    .append(')')
    .toString()
}
