/*
 * Apollo fragment data for a profile with a required name and four optional nested fragments.
 * equals checks the five fields in order, stopping at the first difference. hashCode folds the
 * same fields with a factor of 31, and toString joins them using companion pieces.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class ProfileFragment(
  public val name: String,
  public val author: FragmentA?,
  public val stats: PairFragmentData?,
  public val tags: FragmentC?,
  public val image: FragmentD?,
) : Fragment.Data {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ProfileFragment) return false
    if (name != other.name) return false
    if (author != other.author) return false
    if (stats != other.stats) return false
    if (tags != other.tags) return false
    if (image != other.image) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (author?.hashCode() ?: 0)
    result = 31 * result + (stats?.hashCode() ?: 0)
    result = 31 * result + (tags?.hashCode() ?: 0)
    // Each absent nested fragment adds 0. With only the name present, the result is the name's
    // hash multiplied by 31 four times.
    result = 31 * result + (image?.hashCode() ?: 0)
    return result
  }

  /**
   * The separators are not in numeric order: separatorOne precedes author, Four precedes stats,
   * Three precedes tags and Two precedes image.
   */
  override fun toString(): String =
      "$toStringPrefix$name$separatorOne$author$separatorFour$stats$separatorThree$tags$separatorTwo$image)"

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var separatorFour: String

    private lateinit var separatorThree: String

    private lateinit var separatorTwo: String

    private lateinit var separatorOne: String

    internal lateinit var nullCheckMessage: String

    init {
      initStrings()
    }

    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringPrefix = StringDecoder.decode("")
      separatorFour = StringDecoder.decode("")
      separatorThree = StringDecoder.decode("")
      separatorTwo = StringDecoder.decode("")
      separatorOne = StringDecoder.decode("")
      // nullCheckMessage is assigned with the toString pieces but is not read within this class.
      nullCheckMessage = StringDecoder.decode("")
    }
  }
}
