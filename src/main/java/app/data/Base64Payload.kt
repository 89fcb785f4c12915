/*
 * Wraps one encoded string and gives it value semantics. Equality and the hash follow that string
 * alone, and toString frames it between a label and a closing parenthesis. The companion fills the
 * label the first time the class is used.
 */
package app.data

public class Base64Payload(
  public val base64Data: String,
) {
  public override fun hashCode(): Int = base64Data.hashCode()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Base64Payload) return false
    if (base64Data != other.base64Data) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(prefix)
    append(base64Data)
    append(')')
  }

  public companion object {
    internal lateinit var nullArgumentMessage: String

    internal lateinit var prefix: String

    public fun initStrings(flip: Boolean) {
      if (flip) {
        initStrings(false)
      }
      prefix = StringDecoder4.decode("")
      nullArgumentMessage = StringDecoder4.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
