/*
 * Bundles seven Optional fields into one immutable value, the first six typed as Any? and the last
 * as SortInput?. It provides field-wise equality, a matching hash and a text form. The companion's
 * init block fills the prefix and separator strings through initStrings, so they are set before
 * toString reads them. toString writes the prefix, then each of the first six fields followed by a
 * separator, and hands the last field to OptionalJoiner with the builder and ')'.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class SevenFieldInput(
  @JvmField val emBoundaryRef: Optional<Any?>,
  @JvmField val edgeBoundaryRef: Optional<Any?>,
  @JvmField val endBoundaryRef: Optional<Any?>,
  @JvmField val startBoundaryRef: Optional<Any?>,
  @JvmField val sizeLimit: Optional<Any?>,
  @JvmField val pageSize: Optional<Any?>,
  @JvmField val offsetParam: Optional<SortInput?>,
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

  /**
   * Folds the seven fields in the same order that equals checks them. If every field hash is 0
   * except offsetParam at 1, the result is 1. If only emBoundaryRef hashes to 1, the result is
   * 31^6 = 887503681.
   */
  override fun hashCode(): Int {
    var result = this.emBoundaryRef.hashCode()
    result = 31 * result + this.edgeBoundaryRef.hashCode()
    result = 31 * result + this.endBoundaryRef.hashCode()
    result = 31 * result + this.startBoundaryRef.hashCode()
    result = 31 * result + this.sizeLimit.hashCode()
    result = 31 * result + this.pageSize.hashCode()
    result = 31 * result + this.offsetParam.hashCode()
    return result
  }

  /**
   * Stops at the first differing field. The field list here and in hashCode must stay the same, so
   * that equal inputs always share a hash.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SevenFieldInput) return false
    if (this.emBoundaryRef != other.emBoundaryRef) return false
    if (this.edgeBoundaryRef != other.edgeBoundaryRef) return false
    if (this.endBoundaryRef != other.endBoundaryRef) return false
    if (this.startBoundaryRef != other.startBoundaryRef) return false
    if (this.sizeLimit != other.sizeLimit) return false
    if (this.pageSize != other.pageSize) return false
    if (this.offsetParam != other.offsetParam) return false
    return true
  }

  override fun toString(): String {
    return buildString {
      // Each field is followed by its own separator, so reordering fields means moving the
      // matching separator with it.
      append(prefixText)
      append(this@SevenFieldInput.emBoundaryRef)
      append(separatorAB)
      append(this@SevenFieldInput.edgeBoundaryRef)
      append(separatorBC)
      append(this@SevenFieldInput.endBoundaryRef)
      append(separatorCD)
      append(this@SevenFieldInput.startBoundaryRef)
      append(separatorDE)
      append(this@SevenFieldInput.sizeLimit)
      append(separatorEF)
      append(this@SevenFieldInput.pageSize)
      append(separatorFG)
      OptionalJoiner.join(this, this@SevenFieldInput.offsetParam, ')')
    }
  }
}
