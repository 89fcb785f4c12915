/*
 * Holds one optional description string, and its equality, hash and text form all depend on that
 * string alone. A null description hashes to 0 and equals only another null description.
 */
package app.graphql

import app.text.StringDecoder

class ErrorInfo(val description: String?) {
  override fun hashCode(): Int {
    val aDescription = description
    return if (aDescription != null) aDescription.hashCode() else 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ErrorInfo) {
      return false
    }
    val that = other as ErrorInfo?
    if (description != that!!.description) {
      return false
    }
    return true
  }

  override fun toString(): String {
    return StringDecoder.appendChars(StringBuilder(ErrorInfo.prefix), description, ')')
  }

  companion object {
    lateinit var prefix:String

    init {
      initStrings(false)
    }

    /**
     * Sets the prefix that toString starts with. The companion init calls this with false, and
     * passing true only repeats the same assignment.
     */
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
    }
  }
}
