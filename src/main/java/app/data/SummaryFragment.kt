/*
 * Apollo fragment data combining a required name, an optional owner and required details. Equality
 * and hashing use all three fields, and toString places them between companion text pieces.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class SummaryFragment(
  public val name: String,
  public val owner: ZenvaDexProvider?,
  public val details: AchievementStatusNode,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SummaryFragment) return false
    if (name != other.name) return false
    if (owner != other.owner) return false
    if (details != other.details) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (owner?.hashCode() ?: 0)
    // details is non-null, so its hashCode is called directly, while a null owner above adds 0.
    // Two fragments that differ only by a null owner hash the same only when equals also matches.
    result = 31 * result + details.hashCode()
    return result
  }

  override fun toString(): String =
      "$toStringPrefix$name$separatorOne$owner$toStringSuffix$details)"

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var separatorOne: String

    private lateinit var toStringSuffix: String

    internal lateinit var nullCheckMessageOne: String

    internal lateinit var nullCheckMessageTwo: String

    init {
      initStrings()
    }

    /**
     * Sets the five companion strings. The two internal nullCheckMessage values are not read in
     * this class, and calling with clear set to true assigns everything twice.
     */
    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      nullCheckMessageOne = StringDecoder.decode("")
      separatorOne = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      nullCheckMessageTwo = StringDecoder.decode("")
      toStringSuffix = StringDecoder.decode("")
    }
  }
}
