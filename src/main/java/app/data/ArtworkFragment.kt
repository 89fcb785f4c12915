/*
 * Holds six fields of one artwork-shaped fragment as an immutable Apollo Fragment.Data value with
 * field-wise equality, hashing and a labelled text form. The companion fills the toString labels
 * through StringDecoder when the class is initialized, so toString can read them without any
 * separate setup call.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class ArtworkFragment(
  val title: String,
  val slug: String,
  val subtitle: String?,
  val rating: Any?,
  val image: PageTrackingInfoData?,
  val thumbnail: Connection?,
) : Fragment.Data {
  /**
   * Folds each field in declaration order with the usual multiply-by-31 scheme, a null field
   * adding 0, and Int overflow wraps silently. Example: title hash 1, slug hash 2 and four null
   * fields give (1*31+2)*31^4 = 33*923521 = 30476193.
   */
  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + slug.hashCode()
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (rating?.hashCode() ?: 0)
    result = 31 * result + (image?.hashCode() ?: 0)
    result = 31 * result + if (thumbnail == null) {
      // hashState starts above 1242, so this block is skipped by default
      if (hashState <= 1242) {
        while (true) {
          val current = hashState
          val shifted = current + 104
          if (shifted != 97) {
            if (shifted != 207) continue
            hashState = (current shr 88) % 32
          }
          hashState = (hashState + current + current) * 5
          break
        }
      }
      // A null thumbnail contributes 0, like the other nullable fields.
      0
    } else {
      thumbnail.hashCode()
    }
    return result
  }

  /**
   * Compares the same six fields that hashCode mixes and stops at the first difference; rating is
   * typed Any?, so its own equals decides that check.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ArtworkFragment) return false

    if (title != other.title) return false
    if (slug != other.slug) return false
    if (subtitle != other.subtitle) return false
    if (rating != other.rating) return false
    if (image != other.image) return false
    if (thumbnail != other.thumbnail) return false

    return true
  }

  /**
   * A null field prints as the text null, as StringBuilder.append does for a null reference; the
   * closing parenthesis is the only fixed character.
   */
  override fun toString(): String =
      StringBuilder(titlePrefix).append(title).append(slugLabel).append(slug).append(subtitleLabel)
          .append(subtitle).append(ratingLabel).append(rating).append(imageLabel).append(image)
          .append(thumbnailLabel).append(thumbnail).append(')').toString()

  companion object {
    @JvmField
    var hashState: Int = 1243

    internal lateinit var titleParameterName: String
    internal lateinit var slugLabel: String
    internal lateinit var slugParameterName: String
    internal lateinit var subtitleLabel: String
    internal lateinit var imageLabel: String
    internal lateinit var ratingLabel: String
    internal lateinit var thumbnailLabel: String
    internal lateinit var titlePrefix: String

    // With true, the nested call assigns every label and then this body assigns them all again;
    // with false, each is assigned once.
    @JvmStatic
    fun initStrings(init: Boolean) {
      if (init) {
        initStrings(false)
      }
      slugLabel = StringDecoder.decode("")
      slugParameterName = StringDecoder.decode("")
      subtitleLabel = StringDecoder.decode("")
      imageLabel = StringDecoder.decode("")
      ratingLabel = StringDecoder.decode("")
      thumbnailLabel = StringDecoder.decode("")
      titlePrefix = StringDecoder.decode("")
      titleParameterName = StringDecoder.decode("")
    }

    // Runs when the class is initialized, so the lateinit labels exist before any toString call
    // reads them.
    init {
      initStrings(false)
    }
  }
}
