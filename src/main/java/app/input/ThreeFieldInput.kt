/*
 * Groups three Optional values of any type into one immutable input with field-wise equality, a
 * hash derived from the same fields, and a text form. The companion's init block fills the prefix
 * and separator strings through initStrings. toString then appends the prefix and the first two
 * fields, each followed by a separator, and passes the third field to OptionalJoiner with ')'.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class ThreeFieldInput(
  @JvmField val first: Optional<*>,
  @JvmField val second: Optional<*>,
  @JvmField val third: Optional<*>,
) {
  companion object {
    private lateinit var paramNameC: String
    private lateinit var separatorBC: String
    private lateinit var prefixText: String
    private lateinit var separatorAB: String
    private lateinit var paramNameB: String
    private lateinit var paramNameA: String

    @JvmStatic
    fun initStrings(first: Boolean) {
      if (first) {
initStrings(false)
}
      paramNameC = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
      paramNameB = StringDecoder.decode("")
      paramNameA = StringDecoder.decode("")
      separatorAB = StringDecoder.decode("")
      separatorBC = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ThreeFieldInput) return false
    if (this.first != other.first) return false
    if (this.second != other.second) return false
    if (this.third != other.third) return false
    return true
  }

  /**
   * Equals 961*h1 + 31*h2 + h3, with Int overflow wrapping, over the same fields that equals
   * compares.
   */
  override fun hashCode(): Int {
    var result = this.first.hashCode()
    result = 31 * result + this.second.hashCode()
    result = 31 * result + this.third.hashCode()
    return result
  }

  override fun toString(): String {
    return buildString {
      append(prefixText)
      append(this@ThreeFieldInput.first)
      append(separatorAB)
      append(this@ThreeFieldInput.second)
      append(separatorBC)
      OptionalJoiner.join(this, this@ThreeFieldInput.third, ')')
    }
  }
}
