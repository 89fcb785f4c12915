/*
 * Pairs two required strings with an Optional third value, and compares and hashes all three in
 * declaration order. toString writes a companion prefix, then each string followed by a separator,
 * and gives the third value to OptionalJoiner with ')'.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class StringPairInput(
  @JvmField val first: String,
  @JvmField val second: String,
  @JvmField val third: Optional<*>,
) {
  companion object {
    private lateinit var prefixText: String
    private lateinit var paramNameB: String
    private lateinit var separatorAB: String
    private lateinit var paramNameA: String
    private lateinit var separatorBC: String
    private lateinit var paramNameC: String

    @JvmStatic
    fun initStrings(second: Boolean) {
      if (second) {
initStrings(false)
}
      prefixText = StringDecoder.decode("")
      paramNameB = StringDecoder.decode("")
      separatorAB = StringDecoder.decode("")
      separatorBC = StringDecoder.decode("")
      paramNameA = StringDecoder.decode("")
      paramNameC = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StringPairInput) return false
    if (this.first != other.first) return false
    if (this.second != other.second) return false
    if (this.third != other.third) return false
    return true
  }

  /**
   * For hashes 1 and 2 from the strings and 3 from the Optional, this gives 31*1+2 = 33, then
   * 33*31+3 = 1026.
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
      append(this@StringPairInput.first)
      append(separatorAB)
      append(this@StringPairInput.second)
      append(separatorBC)
      // Unlike the two strings, the Optional is not appended directly but is passed with this
      // builder and ')' to OptionalJoiner.
      OptionalJoiner.join(this, this@StringPairInput.third, ')')
    }
  }
}
