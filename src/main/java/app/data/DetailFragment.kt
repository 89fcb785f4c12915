/*
 * Apollo fragment data for a node with a required id and title plus an optional meta object,
 * description and link. equals and hashCode follow the same five fields in the same order, so
 * equal fragments always hash alike.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

public class DetailFragment(
  public val nodeId: String,
  public val title: String,
  public val meta: ArtworkHolder2?,
  public val description: String?,
  public val link: String?,
) : Fragment.Data {

  override fun hashCode(): Int {
    var result = nodeId.hashCode()
    result = 31 * result + title.hashCode()
    // meta contributes ArtworkHolder2's own hash, or 0 when null. With meta, description and link
    // all null, the result is (31 * idHash + titleHash) multiplied by 31 three times.
    result = 31 * result + (meta?.hashCode() ?: 0)
    result = 31 * result + (description?.hashCode() ?: 0)
    result = 31 * result + (link?.hashCode() ?: 0)
    return result
  }

  /**
   * The separator names do not follow their position: separatorThree comes before meta and
   * separatorTwo before description. Any edit to this template must keep that mapping.
   */
  override fun toString(): String =
      "$toStringPrefix$nodeId$separatorOne$title$separatorThree$meta$separatorTwo$description$separatorFour$link)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DetailFragment) return false
    if (nodeId != other.nodeId) return false
    if (title != other.title) return false
    if (meta != other.meta) return false
    if (description != other.description) return false
    if (link != other.link) return false

    return true
  }

  companion object {
    private lateinit var toStringPrefix: String

    private lateinit var separatorOne: String

    private lateinit var separatorTwo: String

    private lateinit var separatorThree: String

    private lateinit var separatorFour: String

    internal lateinit var nullCheckMessage: String

    internal lateinit var nullCheckMessageTwo: String

    init {
      initStrings()
    }

    /**
     * The assignment order differs from the template order. That does not matter, because toString
     * reads the pieces only after all of them are set.
     */
    @JvmStatic
    public fun initStrings(clear: Boolean = false) {
      if (clear) initStrings()
      nullCheckMessage = StringDecoder.decode("")
      separatorTwo = StringDecoder.decode("")
      nullCheckMessageTwo = StringDecoder.decode("")
      separatorOne = StringDecoder.decode("")
      separatorThree = StringDecoder.decode("")
      separatorFour = StringDecoder.decode("")
      toStringPrefix = StringDecoder.decode("")
    }
  }
}
