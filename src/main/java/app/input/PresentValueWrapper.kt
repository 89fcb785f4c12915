/*
 * Wraps a single Optional of any type as a value object. Equality and hashing delegate to that
 * Optional, and the text form is a companion-held prefix followed by OptionalJoiner's handling of
 * the value with ')'.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class PresentValueWrapper(
  value: Optional<*>,
) {
  @JvmField
  val value: Optional<*> = value

  companion object {
    private lateinit var prefixText: String
    private lateinit var paramName: String

    @JvmStatic
    fun initStrings(first: Boolean) {
      if (first) {
initStrings(false)
}
      prefixText = StringDecoder.decode("")
      paramName = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PresentValueWrapper) return false
    if (this.value != other.value) return false
    return true
  }

  override fun hashCode(): Int = this.value.hashCode()

  override fun toString(): String {
    return buildString {
      append(prefixText)
      OptionalJoiner.join(this, this@PresentValueWrapper.value, ')')
    }
  }
}
