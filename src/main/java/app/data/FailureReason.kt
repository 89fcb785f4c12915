/*
 * Wraps an optional failure reason with value semantics. Two instances are equal when their
 * reasons are equal, including both null, and a null reason hashes to 0 and prints as null after
 * the label.
 */
package app.data

public class FailureReason(
  public val reason: String?,
) {
  public override fun hashCode(): Int = reason.hashCode()

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FailureReason) return false
    if (reason != other.reason) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(reasonPrefix)
    append(reason)
    append(')')
  }

  public companion object {
    internal lateinit var reasonPrefix: String

    public fun initStrings(swap: Boolean) {
      if (swap) initStrings(false)
      reasonPrefix = StringDecoder4.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
