/*
 * Wraps one Optional of any type, and equals and hashCode defer entirely to it, so two wrappers
 * match exactly when their Optionals match. toString writes a companion prefix and then passes the
 * value to OptionalJoiner with ')'.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class PresentValueWrapperB(
  value: Optional<*>,
) {
  @JvmField
  val value: Optional<*> = value

  companion object {
    private lateinit var paramName: String
    private lateinit var prefixText: String

    @JvmStatic
    fun initStrings(seen: Boolean) {
      if (seen) {
initStrings(false)
}
      paramName = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
    }

    /**
     * Sets the strings when the companion is initialized, ahead of any toString call.
     */
    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PresentValueWrapperB) return false
    if (this.value != other.value) return false
    return true
  }

  override fun hashCode(): Int = this.value.hashCode()

  override fun toString(): String {
    return buildString {
      append(prefixText)
      OptionalJoiner.join(this, this@PresentValueWrapperB.value, ')')
    }
  }
}
