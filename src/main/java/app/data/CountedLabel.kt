/*
 * Apollo fragment data with a name, a count, a label and an optional url. Equality and hashing use
 * all four fields in declaration order. toString places the fields between text pieces that the
 * companion sets up when it loads.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class CountedLabel(
  public val name: String,
  public val count: Int,
  public val label: String,
  public val url: String?,
) : Fragment.Data {

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + count.hashCode()
    result = 31 * result + label.hashCode()
    // The hash is built in the same order that equals checks the fields. A null url multiplies the
    // running value by 31 and adds 0, so two labels that differ only by a null url hash alike
    // exactly when equals treats them as equal.
    result = 31 * result + (url?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CountedLabel) return false
    if (name != other.name) return false
    if (count != other.count) return false
    if (label != other.label) return false
    if (url != other.url) return false

    return true
  }

  override fun toString(): String =
      "$toStringPrefix$name$separatorOne$count$separatorTwo$label$toStringSuffix$url)"

  companion object {
    private lateinit var toStringSuffix: String

    /**
     * The internal nullCheckMessage fields are set together with the toString pieces but are not
     * read anywhere in this class.
     */
    internal lateinit var nullCheckMessage: String

    private lateinit var separatorOne: String

    internal lateinit var nullCheckMessageTwo: String

    private lateinit var toStringPrefix: String

    private lateinit var separatorTwo: String

    init {
      initStrings()
    }

    /**
     * Sets every piece from StringDecoder.decode. With clear set to true, it first runs the
     * default call and then assigns each field a second time.
     */
    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      toStringSuffix = StringDecoder.decode("")
      nullCheckMessage = StringDecoder.decode("")
      separatorOne = StringDecoder.decode("")
      nullCheckMessageTwo = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
      separatorTwo = StringDecoder.decode("")
    }
  }
}
