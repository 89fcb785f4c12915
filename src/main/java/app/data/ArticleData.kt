/*
 * Holds one fragment's fields as an immutable value with field-wise equality, hashing and a text
 * form. The companion fills the label strings when it is first initialized, and toString places
 * them between the field values.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class ArticleData(

    val title: String,

    val subtitle: String?,

    val summary: String?,

    val items: List<ToggleValue?>?,

    val owner: Details?,

  ) : Fragment.Data {
  companion object {

    lateinit var toStringPrefix: String
    lateinit var subtitleSeparator: String
    lateinit var summarySeparator: String
    lateinit var itemsSeparator: String
    lateinit var ownerSeparator: String
    lateinit var titleMessage: String

    /**
     * With reinit true, it first runs the false pass and then assigns every label again, so each
     * field ends up set either way.
     */
    fun initStrings(reinit: Boolean) {
      if (reinit) initStrings(false)
      subtitleSeparator = StringPool.get("")
      toStringPrefix = StringPool.get("")
      itemsSeparator = StringPool.get("")
      titleMessage = StringPool.get("")
      ownerSeparator = StringPool.get("")
      summarySeparator = StringPool.get("")
    }

    /**
     * Runs on first companion access, so toString, which reads these lateinit labels, finds them
     * already set.
     */
    init {
      initStrings(false)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArticleData) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (summary != other.summary) return false
    // List equality compares elements in order, so the same items in another order do not match,
    // while two null lists do.
    if (items != other.items) return false
    if (owner != other.owner) return false
    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    // Each null field adds 0 after the running total is multiplied by 31.
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (summary?.hashCode() ?: 0)
    result = 31 * result + (items?.hashCode() ?: 0)
    result = 31 * result + (owner?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    val output = mutableListOf<String>()
    // The pieces are joined with no separator: prefix, title, each label before its value, then a
    // closing parenthesis. A null value prints as null.
    output += toStringPrefix
    output += title
                        output += subtitleSeparator
            output += "$subtitle"
                                    output += summarySeparator
            output += "$summary"
                                                        output += itemsSeparator
            output += "$items"
                                                                    output += ownerSeparator
            output += "$owner"
                                                                                output += ")"
    return output.joinToString("")
  }
}
