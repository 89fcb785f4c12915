/*
 * Wraps one optional string, and its equality, hash and text form depend only on that string.
 * toString passes the value and a closing parenthesis to StringDecoder.appendChars after the
 * prefix.
 */
package app.graphql

import app.text.StringDecoder

class StringValue(val value: String?) {
  override fun hashCode(): Int {
    val aValue = value
    return if (aValue != null) aValue.hashCode() else 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is StringValue) {
      return false
    }
    val that = other as StringValue?
    if (value != that!!.value) {
      return false
    }
    return true
  }

  override fun toString(): String = StringDecoder.appendChars(StringBuilder(StringValue.prefix), value, ')')

  companion object {
    lateinit var prefix:String

    init {
      initStrings(false)
    }

    // Assigns prefix once from the companion init. With true, the assignment is repeated.
    fun initStrings(duplicate: Boolean) {
      if (duplicate) {
        initStrings(false)
      }
      prefix=FragmentOne.decode("")
    }
  }
}
