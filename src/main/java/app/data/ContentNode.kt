/*
 * Holds one fragment's data: a value of any type, a required name, three optional strings and an
 * optional TrackingInfo2. Equality compares all six fields in order, and the hash folds them with
 * the usual multiply-by-31 scheme. toString interleaves the fields with labels that the companion
 * fills once, when the class loads.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class ContentNode(
  public val value: Any?,
  public val name: String,
  public val type: String?,
  public val label: String?,
  public val description: String?,
  public val extra: TrackingInfo2?,
) : Fragment.Data {
  public override fun hashCode(): Int {
    // Nullable fields hash through Kotlin's Any?.hashCode(), so a null adds 0. For example, with
    // only name set, to a string whose hash is 5, the result ends as 5*31^4 = 4617605. Overflow
    // wraps silently.
    var result = value.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + label.hashCode()
    result = 31 * result + description.hashCode()
    result = 31 * result + extra.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentNode) return false
    if (value != other.value) return false
    if (name != other.name) return false
    if (type != other.type) return false
    if (label != other.label) return false
    if (description != other.description) return false
    if (extra != other.extra) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(prefix)
    append(value)
    append(separatorB)
    append(name)
    append(separatorC)
    append(type)
    append(separatorD)
    append(label)
    append(separatorE)
    append(description)
    append(separatorF)
    append(extra)
    append(')')
  }

  public companion object {
    internal lateinit var separatorC: String

    internal lateinit var separatorD: String

    internal lateinit var separatorE: String

    internal lateinit var separatorF: String

    internal lateinit var separatorB: String

    internal lateinit var prefix: String

    internal lateinit var nullArgumentMessage: String

    /**
     * Passing true runs the false path first and then assigns every label again.
     */
    public fun initStrings(shift: Boolean) {
      if (shift) {
        initStrings(false)
      }
      separatorC = StringDecoder4.decode("")
      separatorD = StringDecoder4.decode("")
      separatorE = StringDecoder4.decode("")
      separatorF = StringDecoder4.decode("")
      separatorB = StringDecoder4.decode("")
      nullArgumentMessage = StringDecoder4.decode("")
      prefix = StringDecoder4.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
