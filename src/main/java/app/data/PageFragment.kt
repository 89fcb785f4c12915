/*
 * Holds a page number and three optional sections as an Apollo Fragment.Data value with field-wise
 * equality, hash and text form; the toString labels come from StringDecoder when the class is
 * initialized.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class PageFragment(
  val pageNumber: Int,
  val header: TreatmentSection?,
  val footer: FooterValue?,
  val body: BodyValue?,
) : Fragment.Data {
  /**
   * pageNumber's hash is its own Int value, then each section is folded in with factor 31, nulls
   * adding 0. Example: page 3 with all sections null gives 3*31^3 = 89373.
   */
  override fun hashCode(): Int {
    var result = pageNumber.hashCode()
    result = 31 * result + (header?.hashCode() ?: 0)
    result = 31 * result + (footer?.hashCode() ?: 0)
    result = 31 * result + (body?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PageFragment) return false

    // Plain Int comparison, so pages differing only in number are unequal even when their sections
    // match.
    if (pageNumber != other.pageNumber) return false
    if (header != other.header) return false
    if (footer != other.footer) return false
    if (body != other.body) return false

    return true
  }

  override fun toString(): String =
      StringBuilder(pageNumberPrefix).append(pageNumber).append(headerLabel).append(header).append(footerLabel)
          .append(footer).append(bodyLabel).append(body).append(')').toString()

  companion object {
    internal lateinit var bodyLabel: String
    internal lateinit var headerLabel: String
    internal lateinit var footerLabel: String
    internal lateinit var pageNumberPrefix: String

    @JvmStatic
    fun initStrings(init: Boolean) {
      // With true the four labels are assigned twice, with false once.
      if (init) {
        initStrings(false)
      }
      headerLabel = StringDecoder.decode("")
      bodyLabel = StringDecoder.decode("")
      pageNumberPrefix = StringDecoder.decode("")
      footerLabel = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
