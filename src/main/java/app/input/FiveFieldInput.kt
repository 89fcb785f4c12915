package app.input

import com.apollographql.apollo3.api.Optional

class FiveFieldInput(
  @JvmField val first: Optional<*>,
  @JvmField val second: Optional<*>,
  @JvmField val third: Optional<*>,
  @JvmField val fourth: Optional<*>,
  @JvmField val fifth: Optional<*>,
) {
  companion object {
    private lateinit var prefixText: String
    private lateinit var paramNameA: String
    private lateinit var separatorAB: String
    private lateinit var paramNameB: String
    private lateinit var separatorBC: String
    private lateinit var paramNameC: String
    private lateinit var separatorCD: String
    private lateinit var paramNameD: String
    private lateinit var separatorDE: String
    private lateinit var paramNameE: String

    @JvmStatic
    fun initStrings(seen: Boolean) {
      if (seen) {
initStrings(false)
}
      paramNameC = StringDecoder.decode("")
      paramNameD = StringDecoder.decode("")
      paramNameB = StringDecoder.decode("")
      paramNameA = StringDecoder.decode("")
      separatorBC = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
      separatorDE = StringDecoder.decode("")
      paramNameE = StringDecoder.decode("")
      separatorAB = StringDecoder.decode("")
      separatorCD = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FiveFieldInput) return false
    if (this.first != other.first) return false
    if (this.second != other.second) return false
    if (this.third != other.third) return false
    if (this.fourth != other.fourth) return false
    if (this.fifth != other.fifth) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.first.hashCode()
    result = 31 * result + this.second.hashCode()
    result = 31 * result + this.third.hashCode()
    result = 31 * result + this.fourth.hashCode()
    result = 31 * result + this.fifth.hashCode()
    return result
  }

  override fun toString(): String {
    return buildString {
      append(prefixText)
      append(this@FiveFieldInput.first)
      append(separatorAB)
      append(this@FiveFieldInput.second)
      append(separatorBC)
      append(this@FiveFieldInput.third)
      append(separatorCD)
      append(this@FiveFieldInput.fourth)
      append(separatorDE)
      OptionalJoiner.join(this, this@FiveFieldInput.fifth, ')')
    }
  }
}
