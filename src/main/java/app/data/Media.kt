/*
 * Holds fragment data made of a required title and two optional parts, ItemInfo and HiddenFlag.
 * Equality and hashing cover exactly these three fields, and a null part hashes to 0. toString
 * joins the fields with companion labels that are filled when the class first loads.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class Media(
  public val title: String,
  public val owner: ItemInfo?,
  public val rating: HiddenFlag?,
) : Fragment.Data {
  public override fun hashCode(): Int {
    // For example, a title whose hash is 2, with both parts null, gives 2*31*31 = 1922.
    var result = title.hashCode()
    result = 31 * result + owner.hashCode()
    result = 31 * result + rating.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Media) return false
    if (title != other.title) return false
    if (owner != other.owner) return false
    if (rating != other.rating) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(prefix)
    append(title)
    append(separatorB)
    append(owner)
    append(separatorC)
    append(rating)
    append(')')
  }

  public companion object {
    internal lateinit var separatorB: String

    internal lateinit var separatorC: String

    internal lateinit var prefix: String

    internal lateinit var nullArgumentMessage: String

    public fun initStrings(swap: Boolean) {
      // Passing true runs the false path once before assigning the labels again.
      if (swap) initStrings(false)
      nullArgumentMessage = StringDecoder4.decode("")
      separatorB = StringDecoder4.decode("")
      separatorC = StringDecoder4.decode("")
      prefix = StringDecoder4.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
