/*
 * Holds five Apollo Optional fields as one immutable value with field-by-field equality, a hash
 * built from the same fields, and a text form. toString places the companion's prefix and
 * separator strings around the first four fields and passes the last one to OptionalJoiner with
 * the builder and ')'.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class FiveFieldInput(
  @JvmField val variant: Optional<WrappedStringValue?>,
  @JvmField val format: Optional<PriorityValue?>,
  @JvmField val assetTypes: Optional<List<PriorityValue?>?>,
  @JvmField val asset: Optional<SixOptionalInput?>,
  @JvmField val image: Optional<QueryInput?>,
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

    /**
     * Runs when the companion is initialized, so the strings are set before toString can read
     * them.
     */
    init {
      initStrings(false)
    }
  }

  /**
   * Checks the five fields in declaration order and stops at the first difference.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FiveFieldInput) return false
    if (this.variant != other.variant) return false
    if (this.format != other.format) return false
    if (this.assetTypes != other.assetTypes) return false
    if (this.asset != other.asset) return false
    if (this.image != other.image) return false
    return true
  }

  /**
   * Folds in the same five fields that equals compares, so equal inputs hash alike. With field
   * hashes 1 to 5, the result steps through 1, 33, 1026, 31810 and 986115. Larger values wrap
   * around Int silently.
   */
  override fun hashCode(): Int {
    var result = this.variant.hashCode()
    result = 31 * result + this.format.hashCode()
    result = 31 * result + this.assetTypes.hashCode()
    result = 31 * result + this.asset.hashCode()
    result = 31 * result + this.image.hashCode()
    return result
  }

  override fun toString(): String {
    return buildString {
      append(prefixText)
      append(this@FiveFieldInput.variant)
      append(separatorAB)
      append(this@FiveFieldInput.format)
      append(separatorBC)
      append(this@FiveFieldInput.assetTypes)
      append(separatorCD)
      append(this@FiveFieldInput.asset)
      append(separatorDE)
      OptionalJoiner.join(this, this@FiveFieldInput.image, ')')
    }
  }
}
