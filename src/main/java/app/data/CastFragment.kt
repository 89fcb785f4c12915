/*
 * Wraps one nullable node as an Apollo Fragment.Data whose equality, hash and text form all come
 * from that node alone.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class CastFragment(
  val node: EntityConnectionData?,
) : Fragment.Data {
  /**
   * Equals the node's hash, or 0 when node is null, so two fragments with null nodes are equal and
   * hash alike.
   */
  override fun hashCode(): Int = node?.hashCode() ?: 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CastFragment) return false

    if (node != other.node) return false

    return true
  }

  override fun toString(): String =
      StringBuilder(nodePrefix).append(node).append(')').toString()

  companion object {
    internal lateinit var nodePrefix: String

    @JvmStatic
    fun initStrings(init: Boolean) {
      if (init) {
        initStrings(false)
      }
      // Set at class initialization by the companion init below; toString reads it.
      nodePrefix = StringDecoder.decode("")
    }

    init {
      initStrings(false)
    }
  }
}
