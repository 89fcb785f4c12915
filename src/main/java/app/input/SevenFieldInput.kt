package app.input

import com.apollographql.apollo3.api.Optional

class SevenFieldInput(
  @JvmField val first: Optional<*>,
  @JvmField val second: Optional<*>,
  @JvmField val third: Optional<*>,
  @JvmField val fourth: Optional<*>,
  @JvmField val fifth: Optional<*>,
  @JvmField val sixth: Optional<*>,
  @JvmField val seventh: Optional<*>,
) {
  companion object {
    private lateinit var separatorBC: String
    private lateinit var separatorDE: String
    private lateinit var paramNameB: String
    private lateinit var paramNameF: String
    private lateinit var paramNameE: String
    private lateinit var paramNameA: String
    private lateinit var separatorAB: String
    private lateinit var paramNameD: String
    private lateinit var separatorEF: String
    private lateinit var separatorFG: String
    private lateinit var prefixText: String
    private lateinit var paramNameC: String
    private lateinit var separatorCD: String
    private lateinit var paramNameG: String

    @JvmStatic
    fun initStrings(seen: Boolean) {
      if (seen) {
initStrings(false)
}
      separatorBC = StringDecoder.decode("")
      separatorDE = StringDecoder.decode("")
      paramNameB = StringDecoder.decode("")
      paramNameF = StringDecoder.decode("")
      paramNameE = StringDecoder.decode("")
      paramNameA = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
      separatorAB = StringDecoder.decode("")
      separatorCD = StringDecoder.decode("")
      paramNameD = StringDecoder.decode("")
      separatorEF = StringDecoder.decode("")
      separatorFG = StringDecoder.decode("")
      paramNameG = StringDecoder.decode("")
      paramNameC = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }

  override fun hashCode(): Int {
    var result = this.first.hashCode()
    result = 31 * result + this.second.hashCode()
    result = 31 * result + this.third.hashCode()
    result = 31 * result + this.fourth.hashCode()
    result = 31 * result + this.fifth.hashCode()
    result = 31 * result + this.sixth.hashCode()
    result = 31 * result + this.seventh.hashCode()
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SevenFieldInput) return false
    if (this.first != other.first) return false
    if (this.second != other.second) return false
    if (this.third != other.third) return false
    if (this.fourth != other.fourth) return false
    if (this.fifth != other.fifth) return false
    if (this.sixth != other.sixth) return false
    if (this.seventh != other.seventh) return false
    return true
  }

  override fun toString(): String {
    return buildString {
      append(prefixText)
      append(this@SevenFieldInput.first)
      append(separatorAB)
      append(this@SevenFieldInput.second)
      append(separatorBC)
      append(this@SevenFieldInput.third)
      append(separatorCD)
      append(this@SevenFieldInput.fourth)
      append(separatorDE)
      append(this@SevenFieldInput.fifth)
      append(separatorEF)
      append(this@SevenFieldInput.sixth)
      append(separatorFG)
      OptionalJoiner.join(this, this@SevenFieldInput.seventh, ')')
    }
  }
}
