/*
 * Holds five optional inputs, each defaulting to Optional.Absent, with value semantics: equals and
 * hashCode walk the fields in constructor order, and toString joins them with text pieces stored
 * in the companion. The companion's init block fills those pieces through initStrings during class
 * initialization, before any toString call can read them.
 */
package app.input

import com.apollographql.apollo3.api.Optional

class FilterInput2(
  val rootRequest: Optional<*> = Optional.Absent,
  val titleRequest: Optional<*> = Optional.Absent,
  val flagRequest: Optional<*> = Optional.Absent,
  val optionD: Optional<*> = Optional.Absent,
  val optionE: Optional<*> = Optional.Absent
) {
  /**
   * Equal only when all five Optional fields compare equal, so Absent and a Present value differ.
   * The identity check skips the field walk when an instance is compared with itself.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FilterInput2) return false
    if (rootRequest != other.rootRequest) return false
    if (titleRequest != other.titleRequest) return false
    if (flagRequest != other.flagRequest) return false
    if (optionD != other.optionD) return false
    if (optionE != other.optionE) return false
    return true
  }

  /**
   * Folds the field hashes with multiplier 31 in the same order as equals. For example, if
   * rootRequest hashes to 1 and the rest to 0, the result is 31^4 = 923521; larger values wrap in
   * Int arithmetic.
   */
  override fun hashCode(): Int {
    var result = rootRequest.hashCode()
    result = 31 * result + titleRequest.hashCode()
    result = 31 * result + flagRequest.hashCode()
    result = 31 * result + optionD.hashCode()
    result = 31 * result + optionE.hashCode()
    return result
  }

  override fun toString(): String = buildString {
    append(prefix)
    append(rootRequest).append(separatorA).append(titleRequest).append(separatorB).append(flagRequest).append(separatorC).append(optionD).append(separatorD).append(optionE)
    append(')')
  }

  companion object {
    private lateinit var prefix: String

    private lateinit var separatorA: String

    private lateinit var paramNameA: String

    private lateinit var separatorB: String

    private lateinit var paramNameB: String

    private lateinit var separatorC: String

    private lateinit var paramNameC: String

    private lateinit var separatorD: String

    private lateinit var paramNameD: String

    private lateinit var paramNameE: String

    init {
      initStrings(false)
    }

    // Decodes the parameter names and the toString() pieces.
    @JvmStatic
    fun initStrings(twice: Boolean) {
      // With twice true, a full pass with false runs first, then every field is assigned again.
      if (twice) {
        initStrings(false)
      }
      paramNameB = StringDecoder.decode("")
      paramNameC = StringDecoder.decode("")
      paramNameE = StringDecoder.decode("")
      prefix = StringDecoder.decode("")
      separatorC = StringDecoder.decode("")
      paramNameA = StringDecoder.decode("")
      separatorB = StringDecoder.decode("")
      separatorA = StringDecoder.decode("")
      separatorD = StringDecoder.decode("")
      paramNameD = StringDecoder.decode("")
    }
  }
}
