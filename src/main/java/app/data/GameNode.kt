/*
 * Groups a required type name with two optional parts, GameDetails and OptionalFragment, and gives
 * the group value semantics. Equality checks the three fields in order, and the hash combines them
 * by multiplying by 31. toString prints them between companion labels that are set once, when the
 * class loads.
 */
package app.data

public class GameNode(
  public val typename: String,
  public val onGame: GameDetails?,
  public val subGameInfo: OptionalFragment?,
) {
  public override fun hashCode(): Int {
    // When both optional parts are null, each adds 0, so the hash is 961 times the hash of the
    // type name.
    var result = typename.hashCode()
    result = 31 * result + onGame.hashCode()
    result = 31 * result + subGameInfo.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is GameNode) return false
    if (typename != other.typename) return false
    if (onGame != other.onGame) return false
    if (subGameInfo != other.subGameInfo) return false
    return true
  }

  public override fun toString(): String = buildString {
    append(prefix)
    append(typename)
    append(separatorB)
    append(onGame)
    append(separatorC)
    append(subGameInfo)
    append(')')
  }

  public companion object {
    internal lateinit var separatorB: String

    internal lateinit var separatorC: String

    internal lateinit var prefix: String

    internal lateinit var nullArgumentMessage: String

    public fun initStrings(shift: Boolean) {
      if (shift) initStrings(false)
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
