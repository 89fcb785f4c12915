/*
 * Carries twenty-three optional query inputs, each defaulting to Optional.Absent; some are typed
 * and the rest are Optional<*>. equals, hashCode and toString all walk the fields in constructor
 * order. A field added to the constructor must be added to all three, so equal objects still hash
 * alike and print fully. The toString text pieces live in companion fields filled by initStrings,
 * which the companion's init block runs during class initialization, before any instance can read
 * them.
 */
package app.input

import com.apollographql.apollo3.api.Optional
import input.ColorSpace
import input.ImageFormat

class QueryInput(
  val includeExtras: Optional<Boolean?> = Optional.Absent,
  val output: Optional<Boolean?> = Optional.Absent,
  val hdr: Optional<WrappedString?> = Optional.Absent,
  val colorSpace: Optional<ColorSpace?> = Optional.Absent,
  val optionE: Optional<*> = Optional.Absent,
  val optionF: Optional<*> = Optional.Absent,
  val format: Optional<ImageFormat?> = Optional.Absent,
  val optionH: Optional<*> = Optional.Absent,
  val mode: Optional<RawValueEnumZ?> = Optional.Absent,
  val optionJ: Optional<*> = Optional.Absent,
  val optionK: Optional<*> = Optional.Absent,
  val optionL: Optional<*> = Optional.Absent,
  val optionM: Optional<*> = Optional.Absent,
  val optionN: Optional<*> = Optional.Absent,
  val optionO: Optional<*> = Optional.Absent,
  val optionP: Optional<*> = Optional.Absent,
  val optionQ: Optional<*> = Optional.Absent,
  val optionR: Optional<*> = Optional.Absent,
  val optionS: Optional<*> = Optional.Absent,
  val optionT: Optional<*> = Optional.Absent,
  val optionU: Optional<*> = Optional.Absent,
  val optionV: Optional<*> = Optional.Absent,
  val optionW: Optional<*> = Optional.Absent
) {
  /**
   * Compares the twenty-three fields one by one and returns false at the first mismatch. Only the
   * identity check skips the walk, and any object that is not a QueryInput is unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is QueryInput) return false
    if (includeExtras != other.includeExtras) return false
    if (output != other.output) return false
    if (hdr != other.hdr) return false
    if (colorSpace != other.colorSpace) return false
    if (optionE != other.optionE) return false
    if (optionF != other.optionF) return false
    if (format != other.format) return false
    if (optionH != other.optionH) return false
    if (mode != other.mode) return false
    if (optionJ != other.optionJ) return false
    if (optionK != other.optionK) return false
    if (optionL != other.optionL) return false
    if (optionM != other.optionM) return false
    if (optionN != other.optionN) return false
    if (optionO != other.optionO) return false
    if (optionP != other.optionP) return false
    if (optionQ != other.optionQ) return false
    if (optionR != other.optionR) return false
    if (optionS != other.optionS) return false
    if (optionT != other.optionT) return false
    if (optionU != other.optionU) return false
    if (optionV != other.optionV) return false
    if (optionW != other.optionW) return false
    return true
  }

  /**
   * Horner-style fold with multiplier 31 over the fields in the same order as equals, so instances
   * equal under equals get the same hash. The first field's hash ends up multiplied by 31^22,
   * which overflows and wraps in Int arithmetic.
   */
  override fun hashCode(): Int {
    // Worked case: if includeExtras hashes to 2 and every later field to 0, each of the 22
    // following steps multiplies by 31, giving 2 * 31^22 wrapped to 32 bits.
    var result = includeExtras.hashCode()
    result = 31 * result + output.hashCode()
    result = 31 * result + hdr.hashCode()
    result = 31 * result + colorSpace.hashCode()
    result = 31 * result + optionE.hashCode()
    result = 31 * result + optionF.hashCode()
    result = 31 * result + format.hashCode()
    result = 31 * result + optionH.hashCode()
    result = 31 * result + mode.hashCode()
    result = 31 * result + optionJ.hashCode()
    result = 31 * result + optionK.hashCode()
    result = 31 * result + optionL.hashCode()
    result = 31 * result + optionM.hashCode()
    result = 31 * result + optionN.hashCode()
    result = 31 * result + optionO.hashCode()
    result = 31 * result + optionP.hashCode()
    result = 31 * result + optionQ.hashCode()
    result = 31 * result + optionR.hashCode()
    result = 31 * result + optionS.hashCode()
    result = 31 * result + optionT.hashCode()
    result = 31 * result + optionU.hashCode()
    result = 31 * result + optionV.hashCode()
    result = 31 * result + optionW.hashCode()
    return result
  }

  /**
   * Builds the prefix, then each field's own toString separated by the companion pieces, then a
   * closing parenthesis. Reading a lateinit field before it is assigned throws
   * UninitializedPropertyAccessException, which the companion init block rules out by assigning
   * them first.
   */
  override fun toString(): String = buildString {
    append(prefix)
    append(includeExtras).append(separatorAB).append(output).append(separatorBC).append(hdr).append(separatorCD).append(colorSpace).append(separatorDE).append(optionE).append(separatorEF).append(optionF).append(separatorFG).append(format).append(separatorGH).append(optionH).append(separatorHI).append(mode).append(separatorIJ).append(optionJ).append(separatorJK).append(optionK).append(separatorKL)
    // Continues the same chain from optionL to optionW. Each separator name pairs the two
    // neighbours it sits between; for example, separatorLM goes between optionL and optionM.
    append(optionL).append(separatorLM).append(optionM).append(separatorMN).append(optionN).append(separatorNO).append(optionO).append(separatorOP).append(optionP).append(separatorPQ).append(optionQ).append(separatorQR).append(optionR).append(separatorRS).append(optionS).append(separatorST).append(optionT).append(separatorTU).append(optionU).append(separatorUV).append(optionV).append(separatorVW).append(optionW)
    append(')')
  }

  /**
   * These fields are shared by every instance and change only when initStrings runs, never per
   * object.
   */
  companion object {
    private lateinit var prefix: String

    private lateinit var paramNameA: String

    private lateinit var separatorAB: String

    private lateinit var paramNameB: String

    private lateinit var separatorBC: String

    private lateinit var paramNameC: String

    private lateinit var separatorCD: String

    private lateinit var paramNameD: String

    private lateinit var separatorDE: String

    private lateinit var paramNameE: String

    private lateinit var separatorEF: String

    private lateinit var paramNameF: String

    private lateinit var separatorFG: String

    private lateinit var paramNameG: String

    private lateinit var separatorGH: String

    private lateinit var paramNameH: String

    private lateinit var separatorHI: String

    private lateinit var paramNameI: String

    private lateinit var separatorIJ: String

    private lateinit var paramNameJ: String

    private lateinit var separatorJK: String

    private lateinit var paramNameK: String

    private lateinit var separatorKL: String

    private lateinit var paramNameL: String

    private lateinit var separatorLM: String

    private lateinit var paramNameM: String

    private lateinit var separatorMN: String

    private lateinit var paramNameN: String

    private lateinit var separatorNO: String

    private lateinit var paramNameO: String

    private lateinit var separatorOP: String

    private lateinit var paramNameP: String

    private lateinit var separatorPQ: String

    private lateinit var paramNameQ: String

    private lateinit var separatorQR: String

    private lateinit var paramNameR: String

    private lateinit var separatorRS: String

    private lateinit var paramNameS: String

    private lateinit var separatorST: String

    private lateinit var paramNameT: String

    private lateinit var separatorTU: String

    private lateinit var paramNameU: String

    private lateinit var separatorUV: String

    private lateinit var paramNameV: String

    private lateinit var separatorVW: String

    private lateinit var paramNameW: String

    /**
     * Runs once when the companion is initialized, so every lateinit field is assigned before any
     * toString can reach it.
     */
    init {
      initStrings(false)
    }

    // Decodes the parameter names and the toString() pieces.
    @JvmStatic
    fun initStrings(twice: Boolean) {
      if (twice) {
        initStrings(false)
      }
      separatorLM = StringDecoder.decode("")
      paramNameK = StringDecoder.decode("")
      paramNameO = StringDecoder.decode("")
      paramNameT = StringDecoder.decode("")
      paramNameW = StringDecoder.decode("")
      paramNameC = StringDecoder.decode("")
      separatorPQ = StringDecoder.decode("")
      paramNameD = StringDecoder.decode("")
      paramNameQ = StringDecoder.decode("")
      separatorIJ = StringDecoder.decode("")
      paramNameG = StringDecoder.decode("")
      separatorQR = StringDecoder.decode("")
      separatorRS = StringDecoder.decode("")
      separatorDE = StringDecoder.decode("")
      paramNameB = StringDecoder.decode("")
      paramNameH = StringDecoder.decode("")
      separatorUV = StringDecoder.decode("")
      paramNameU = StringDecoder.decode("")
      paramNameV = StringDecoder.decode("")
      separatorFG = StringDecoder.decode("")
      paramNameN = StringDecoder.decode("")
      separatorTU = StringDecoder.decode("")
      separatorJK = StringDecoder.decode("")
      paramNameP = StringDecoder.decode("")
      paramNameI = StringDecoder.decode("")
      separatorAB = StringDecoder.decode("")
      separatorST = StringDecoder.decode("")
      paramNameA = StringDecoder.decode("")
      separatorEF = StringDecoder.decode("")
      paramNameL = StringDecoder.decode("")
      paramNameM = StringDecoder.decode("")
      paramNameS = StringDecoder.decode("")
      separatorCD = StringDecoder.decode("")
      separatorBC = StringDecoder.decode("")
      separatorOP = StringDecoder.decode("")
      paramNameE = StringDecoder.decode("")
      paramNameJ = StringDecoder.decode("")
      separatorGH = StringDecoder.decode("")
      separatorKL = StringDecoder.decode("")
      separatorNO = StringDecoder.decode("")
      paramNameR = StringDecoder.decode("")
      separatorVW = StringDecoder.decode("")
      separatorMN = StringDecoder.decode("")
      separatorHI = StringDecoder.decode("")
      prefix = StringDecoder.decode("")
      paramNameF = StringDecoder.decode("")
    }
  }
}
