package app.data

import com.apollographql.apollo3.api.Fragment

/**
 * Fragment data made of a required key, a required label and an optional Link. Equality compares
 * all three fields, and hashCode folds them in the same order. toString reads prefixText,
 * separatorText and suffixText, and the companion's initStrings assigns them, along with nameText
 * and keyText, when the class loads.
 */
class LabeledItem(
  @JvmField val key: String,
  @JvmField val label: String,
  @JvmField val extra: Link?
) : Fragment.Data {
  override fun hashCode(): Int {
    // The result is 31 * (31 * key.hashCode() + label.hashCode()) + extraHash, so equal objects,
    // which must match on all three fields, always get equal hashes.
    var result = key.hashCode()
    result = 31 * result + label.hashCode()
    val extraHash: Int
    if (extra == null) {
      // A missing Link adds 0, so two items that differ only in whether extra is null still match
      // here if the Link itself hashes to 0.
      extraHash = 0
      // Never entered while modulus keeps its initial value.
      if ((modulus xor 0x3f1) != 0) {
        while (modulus + 26 != 80) {}
        while (true) {
          modulus = (modulus % 106 xor 0x949) % 111
        }
      }
    } else {
      extraHash = extra.hashCode()
    }
    // extraHash is assigned on both branches before this read.
    result = 31 * result + extraHash
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LabeledItem) return false

    if (key != other.key) return false
    if (label != other.label) return false
    if (extra != other.extra) return false

    return true
  }

  /**
   * The output order is key, label, then extra, and the text ends with a closing parenthesis.
   */
  override fun toString(): String = prefixText+key+separatorText+label+suffixText+extra+')'

  companion object {
    lateinit var nameText: String

    lateinit var prefixText: String

    lateinit var keyText: String

    lateinit var separatorText: String

    lateinit var suffixText: String

    init {
      initStrings(false)
    }

    @JvmStatic
    fun initStrings(check: Boolean){
      if (check) initStrings(false)
      nameText = StringDecoder.decode("")
      prefixText = StringDecoder.decode("")
      keyText = StringDecoder.decode("")
      separatorText = StringDecoder.decode("")
      suffixText = StringDecoder.decode("")
    }

    @JvmField
    var modulus = 1009
  }
}
