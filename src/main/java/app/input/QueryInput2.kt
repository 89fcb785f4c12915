/*
 * Bundles 41 Apollo Optional values, lettered A through AO, into one input object whose equality,
 * hash and text form are all built from those values in the same fixed letter order. Every field
 * defaults to Optional.Absent, so a caller sets only the fields it needs. hashCode and equals read
 * the same fields, so two instances that compare equal also produce the same hash. toString places
 * a label before each value. The labels live in the companion object, and its init block fills
 * them through initStrings when the companion is initialized, before any toString call can read
 * them.
 */
package app.input

import com.apollographql.apollo3.api.Optional

/**
 * Every constructor parameter has a default, so QueryInput2() builds an instance with all 41
 * fields Absent, and named arguments set any subset. In Apollo, Absent marks a value that was left
 * out, which is distinct from Optional.Present(null).
 */
class QueryInput2(
  val optionalA: Optional<Any?> = Optional.Absent,
  val optionalB: Optional<Any?> = Optional.Absent,
  val optionalC: Optional<Any?> = Optional.Absent,
  val optionalD: Optional<Any?> = Optional.Absent,
  val optionalE: Optional<Any?> = Optional.Absent,
  val optionalF: Optional<Any?> = Optional.Absent,
  val optionalG: Optional<Any?> = Optional.Absent,
  val optionalH: Optional<Any?> = Optional.Absent,
  val optionalI: Optional<Any?> = Optional.Absent,
  val optionalJ: Optional<Any?> = Optional.Absent,
  val optionalK: Optional<Any?> = Optional.Absent,
  val optionalL: Optional<Any?> = Optional.Absent,
  val optionalM: Optional<Any?> = Optional.Absent,
  val optionalN: Optional<Any?> = Optional.Absent,
  val optionalO: Optional<Any?> = Optional.Absent,
  val optionalP: Optional<Any?> = Optional.Absent,
  val optionalQ: Optional<Any?> = Optional.Absent,
  val optionalR: Optional<Any?> = Optional.Absent,
  val optionalS: Optional<Any?> = Optional.Absent,
  val optionalT: Optional<Any?> = Optional.Absent,
  val optionalU: Optional<Any?> = Optional.Absent,
  val optionalV: Optional<Any?> = Optional.Absent,
  val optionalW: Optional<Any?> = Optional.Absent,
  val optionalX: Optional<Any?> = Optional.Absent,
  val optionalY: Optional<Any?> = Optional.Absent,
  val optionalZ: Optional<Any?> = Optional.Absent,
  val optionalAA: Optional<Any?> = Optional.Absent,
  val optionalAB: Optional<Any?> = Optional.Absent,
  val optionalAC: Optional<Any?> = Optional.Absent,
  val optionalAD: Optional<Any?> = Optional.Absent,
  val optionalAE: Optional<Any?> = Optional.Absent,
  val optionalAF: Optional<Any?> = Optional.Absent,
  val optionalAG: Optional<Any?> = Optional.Absent,
  val optionalAH: Optional<Any?> = Optional.Absent,
  val optionalAI: Optional<Any?> = Optional.Absent,
  val optionalAJ: Optional<Any?> = Optional.Absent,
  val optionalAK: Optional<Any?> = Optional.Absent,
  val optionalAL: Optional<Any?> = Optional.Absent,
  val optionalAM: Optional<Any?> = Optional.Absent,
  val optionalAN: Optional<Any?> = Optional.Absent,
  val optionalAO: Optional<Any?> = Optional.Absent
) {

  // Folds the field hashes in the order A to AO as h = h * 31 + field hash, starting from 0. Int
  // arithmetic wraps silently on overflow. Order matters: two fields hashing to 1 and 2 give (0 *
  // 31 + 1) * 31 + 2 = 33, and swapped they give 2 * 31 + 1 = 63.
  override fun hashCode(): Int {
    var hashCode = 0
    // Because the start value is 0, after this step hashCode holds just optionalA's hash. The
    // scaling by 31 only begins to mix values from the next field on.
    hashCode = hashCode * 31 + optionalA.hashCode()
    hashCode = hashCode * 31 + optionalB.hashCode()
    hashCode = hashCode * 31 + optionalC.hashCode()
    hashCode = hashCode * 31 + optionalD.hashCode()
    hashCode = hashCode * 31 + optionalE.hashCode()
    hashCode = hashCode * 31 + optionalF.hashCode()
    hashCode = hashCode * 31 + optionalG.hashCode()
    hashCode = hashCode * 31 + optionalH.hashCode()
    hashCode = hashCode * 31 + optionalI.hashCode()
    hashCode = hashCode * 31 + optionalJ.hashCode()
    hashCode = hashCode * 31 + optionalK.hashCode()
    hashCode = hashCode * 31 + optionalL.hashCode()
    hashCode = hashCode * 31 + optionalM.hashCode()
    hashCode = hashCode * 31 + optionalN.hashCode()
    hashCode = hashCode * 31 + optionalO.hashCode()
    hashCode = hashCode * 31 + optionalP.hashCode()
    hashCode = hashCode * 31 + optionalQ.hashCode()
    hashCode = hashCode * 31 + optionalR.hashCode()
    hashCode = hashCode * 31 + optionalS.hashCode()
    hashCode = hashCode * 31 + optionalT.hashCode()
    hashCode = hashCode * 31 + optionalU.hashCode()
    hashCode = hashCode * 31 + optionalV.hashCode()
    hashCode = hashCode * 31 + optionalW.hashCode()
    hashCode = hashCode * 31 + optionalX.hashCode()
    hashCode = hashCode * 31 + optionalY.hashCode()
    hashCode = hashCode * 31 + optionalZ.hashCode()
    hashCode = hashCode * 31 + optionalAA.hashCode()
    hashCode = hashCode * 31 + optionalAB.hashCode()
    hashCode = hashCode * 31 + optionalAC.hashCode()
    hashCode = hashCode * 31 + optionalAD.hashCode()
    hashCode = hashCode * 31 + optionalAE.hashCode()
    hashCode = hashCode * 31 + optionalAF.hashCode()
    hashCode = hashCode * 31 + optionalAG.hashCode()
    hashCode = hashCode * 31 + optionalAH.hashCode()
    hashCode = hashCode * 31 + optionalAI.hashCode()
    hashCode = hashCode * 31 + optionalAJ.hashCode()
    hashCode = hashCode * 31 + optionalAK.hashCode()
    hashCode = hashCode * 31 + optionalAL.hashCode()
    hashCode = hashCode * 31 + optionalAM.hashCode()
    hashCode = hashCode * 31 + optionalAN.hashCode()
    // optionalAO is added last and is never multiplied afterwards, so it shifts the result by
    // exactly its own hash.
    hashCode = hashCode * 31 + optionalAO.hashCode()
    return hashCode
  }

  // The identity check returns early when an object is compared with itself. The is check rejects
  // null and every other type. The class is final by Kotlin default, so no subclass can reach the
  // field comparison.
  override fun equals(o: Any?): Boolean {
    if (this === o) return true
    if (o !is QueryInput2) {
      return false
    }
    // Each == calls Optional's equals on the pair of fields, in the same A-to-AO order as
    // hashCode. The && chain stops at the first field that differs. Adding or removing a field
    // means changing equals, hashCode and toString together; otherwise equal objects could hash
    // differently.
    return optionalA == o.optionalA &&
        optionalB == o.optionalB &&
        optionalC == o.optionalC &&
        optionalD == o.optionalD &&
        optionalE == o.optionalE &&
        optionalF == o.optionalF &&
        optionalG == o.optionalG &&
        optionalH == o.optionalH &&
        optionalI == o.optionalI &&
        optionalJ == o.optionalJ &&
        optionalK == o.optionalK &&
        optionalL == o.optionalL &&
        optionalM == o.optionalM &&
        optionalN == o.optionalN &&
        optionalO == o.optionalO &&
        optionalP == o.optionalP &&
        optionalQ == o.optionalQ &&
        optionalR == o.optionalR &&
        optionalS == o.optionalS &&
        optionalT == o.optionalT &&
        optionalU == o.optionalU &&
        optionalV == o.optionalV &&
        optionalW == o.optionalW &&
        optionalX == o.optionalX &&
        optionalY == o.optionalY &&
        optionalZ == o.optionalZ &&
        optionalAA == o.optionalAA &&
        optionalAB == o.optionalAB &&
        optionalAC == o.optionalAC &&
        optionalAD == o.optionalAD &&
        optionalAE == o.optionalAE &&
        optionalAF == o.optionalAF &&
        optionalAG == o.optionalAG &&
        optionalAH == o.optionalAH &&
        optionalAI == o.optionalAI &&
        optionalAJ == o.optionalAJ &&
        optionalAK == o.optionalAK &&
        optionalAL == o.optionalAL &&
        optionalAM == o.optionalAM &&
        optionalAN == o.optionalAN &&
        optionalAO == o.optionalAO
  }

  // Builds the text by concatenating each label with the matching field's own toString, then
  // appends a closing parenthesis. The labels are lateinit, so they must have been assigned before
  // this runs. Reading one first would throw UninitializedPropertyAccessException, which the
  // companion's init block prevents.
  override fun toString(): String {
    return labelA + optionalA +
        labelB + optionalB +
        labelC + optionalC +
        labelD + optionalD +
        labelE + optionalE +
        labelF + optionalF +
        labelG + optionalG +
        labelH + optionalH +
        labelI + optionalI +
        labelJ + optionalJ +
        labelK + optionalK +
        labelL + optionalL +
        labelM + optionalM +
        labelN + optionalN +
        labelO + optionalO +
        labelP + optionalP +
        labelQ + optionalQ +
        labelR + optionalR +
        labelS + optionalS +
        labelT + optionalT +
        labelU + optionalU +
        labelV + optionalV +
        labelW + optionalW +
        labelX + optionalX +
        labelY + optionalY +
        labelZ + optionalZ +
        labelAA + optionalAA +
        labelAB + optionalAB +
        labelAC + optionalAC +
        labelAD + optionalAD +
        labelAE + optionalAE +
        labelAF + optionalAF +
        labelAG + optionalAG +
        labelAH + optionalAH +
        labelAI + optionalAI +
        labelAJ + optionalAJ +
        labelAK + optionalAK +
        labelAL + optionalAL +
        labelAM + optionalAM +
        labelAN + optionalAN +
        labelAO + optionalAO +
        ")"
  }

  // Holds the label strings that all instances share. They are lateinit because they are assigned
  // in initStrings rather than where they are declared.
  companion object {
    // Each label is written in toString() right before the field with the same letter.
    private lateinit var labelAM: String

    private lateinit var labelH: String

    private lateinit var labelC: String

    private lateinit var labelQ: String

    private lateinit var labelG: String

    private lateinit var labelA: String

    private lateinit var labelY: String

    private lateinit var labelP: String

    private lateinit var labelN: String

    private lateinit var labelAE: String

    private lateinit var labelAO: String

    private lateinit var labelK: String

    private lateinit var labelX: String

    private lateinit var labelS: String

    private lateinit var labelT: String

    private lateinit var labelAA: String

    private lateinit var labelF: String

    private lateinit var labelL: String

    private lateinit var labelZ: String

    private lateinit var labelO: String

    private lateinit var labelAK: String

    private lateinit var labelAG: String

    private lateinit var labelAL: String

    private lateinit var labelD: String

    private lateinit var labelB: String

    private lateinit var labelAI: String

    private lateinit var labelAN: String

    private lateinit var labelR: String

    private lateinit var labelAD: String

    private lateinit var labelU: String

    private lateinit var labelV: String

    private lateinit var labelM: String

    private lateinit var labelAC: String

    private lateinit var labelJ: String

    private lateinit var labelAF: String

    private lateinit var labelI: String

    private lateinit var labelW: String

    private lateinit var labelAJ: String

    private lateinit var labelE: String

    private lateinit var labelAB: String

    private lateinit var labelAH: String

    /**
     * Runs once, when the companion is initialized, and takes the non-localized path so that every
     * label has a value before any instance is printed.
     */
    init {
      initStrings(false)
    }

    /**
     * initStrings is public and can be called again at any time. Each call reassigns all 41 shared
     * labels, so the change shows up in toString for every existing and future instance. With
     * localized set to true, it first runs the whole false path, then falls through and assigns
     * all 41 labels again with the same decode calls. Either way, the labels end up holding the
     * results of the last pass.
     */
    fun initStrings(localized: Boolean) {
      // This is the only branch in the method. It delegates to the false path before the shared
      // assignments below run.
      if (localized) {
        initStrings(false)
      }

      // The assignments follow no letter order. Each label is independent and toString looks
      // labels up by name, so the order here has no effect on the output. Each decode result is
      // stored exactly as returned.
      labelAM = StringDecoder.decode("")

      labelH = StringDecoder.decode("")

      labelC = StringDecoder.decode("")

      labelQ = StringDecoder.decode("")

      labelG = StringDecoder.decode("")

      labelA = StringDecoder.decode("")

      labelY = StringDecoder.decode("")

      labelP = StringDecoder.decode("")

      labelN = StringDecoder.decode("")

      labelAE = StringDecoder.decode("")

      labelAO = StringDecoder.decode("")

      labelK = StringDecoder.decode("")

      labelX = StringDecoder.decode("")

      labelS = StringDecoder.decode("")

      labelT = StringDecoder.decode("")

      labelAA = StringDecoder.decode("")

      labelF = StringDecoder.decode("")

      labelL = StringDecoder.decode("")

      labelZ = StringDecoder.decode("")

      labelO = StringDecoder.decode("")

      labelAK = StringDecoder.decode("")

      labelAG = StringDecoder.decode("")

      labelAL = StringDecoder.decode("")

      labelD = StringDecoder.decode("")

      labelB = StringDecoder.decode("")

      labelAI = StringDecoder.decode("")

      labelAN = StringDecoder.decode("")

      labelR = StringDecoder.decode("")

      labelAD = StringDecoder.decode("")

      labelU = StringDecoder.decode("")

      labelV = StringDecoder.decode("")

      labelM = StringDecoder.decode("")

      labelAC = StringDecoder.decode("")

      labelJ = StringDecoder.decode("")

      labelAF = StringDecoder.decode("")

      labelI = StringDecoder.decode("")

      labelW = StringDecoder.decode("")

      labelAJ = StringDecoder.decode("")

      labelE = StringDecoder.decode("")

      labelAB = StringDecoder.decode("")

      // This is the last of the 41 assignments. After it, every label that toString reads has been
      // set by this call.
      labelAH = StringDecoder.decode("")
    }
  }
}
