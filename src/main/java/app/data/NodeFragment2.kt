/*
 * Holds a required name plus three nullable parts as an Apollo Fragment.Data value, comparing,
 * hashing and printing all four fields. Its companion sets the toString labels through
 * StringDecoder when the class is initialized.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class NodeFragment2(
  val name: String,
  val link: AggregatedStat2?,
  val image: ImageValue?,
  val meta: MetaValue?,
) : Fragment.Data {
  /**
   * Checks fields in declaration order and returns false at the first mismatch; identity
   * short-circuits to true.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is NodeFragment2) return false

    if (name != other.name) return false
    if (link != other.link) return false
    if (image != other.image) return false
    if (meta != other.meta) return false

    return true
  }

  /**
   * Same 31-based fold as the other fragments, in the order name, link, image, meta, with nulls
   * adding 0. Example: name hash 2 with the rest null gives 2*31^3 = 59582.
   */
  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + (link?.hashCode() ?: 0)
    result = 31 * result + if (image == null) {
      // hashState starts above 9326, so this block is skipped by default
      if (hashState <= 9326) {
        while (true) {
          val current = hashState
          val shifted = current + 52
          if (shifted != 59) {
            if (shifted != 138) {
              if (shifted != 286) {
                if (shifted != 373) continue
                break
              }
              while (true) {
                hashState = hashState shr 73 shr 50
              }
            }
            hashState = current % 113 shr 88
          }
          hashState *= 87
          break
        }
        while (true) {
          hashState = hashState * 109 * 66 % 93
        }
      }
      // A null image contributes 0 to the hash.
      0
    } else {
      image.hashCode()
    }
    result = 31 * result + (meta?.hashCode() ?: 0)
    return result
  }

  /**
   * A label precedes every field except name, which follows the opening prefix; null parts print
   * as null.
   */
  override fun toString(): String =
      StringBuilder(namePrefix).append(name).append(linkLabel).append(link).append(imageLabel)
          .append(image).append(metaLabel).append(meta).append(')').toString()

  companion object {
    @JvmField
    var hashState: Int = 9327

    internal lateinit var nameParameterName: String
    internal lateinit var imageLabel: String
    internal lateinit var metaLabel: String
    internal lateinit var linkLabel: String
    internal lateinit var namePrefix: String

    // Passing true repeats all five assignments through the nested call; passing false assigns
    // each once.
    @JvmStatic
    fun initStrings(init: Boolean) {
      if (init) {
        initStrings(false)
      }
      namePrefix = StringDecoder.decode("")
      linkLabel = StringDecoder.decode("")
      nameParameterName = StringDecoder.decode("")
      metaLabel = StringDecoder.decode("")
      imageLabel = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
