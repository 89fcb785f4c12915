/*
 * Models the game entry of the game detail page query: its GraphQL type name, a unified entity id
 * and the game details, with equality, hashing and a labelled toString written out by hand. The
 * three labels come from this companion's own decode, which builds its own table on first use with
 * additive constant 0x3C instead of the login query's 0x2B, so the two tables differ and are not
 * shared.
 */
package com.netflix.nfgsdk.internal.graphql.data

import app.data.GameDetails

class PinotGameDetailPageQuery() {
  data class Game(val __typename: String, val unifiedEntityId: String, val onGame: GameDetails) {
    /**
     * Labels used by toString.
     */
    companion object {
      @JvmField
      var table: CharArray? = null

      /**
       * Decodes an encoded string literal.
       */
      @JvmStatic
      fun decode(t: String): String {
        var x = 0x03
        if (table == null) {
          table = CharArray(0x7FFF)
          repeat(0x7FFF) { v -> x = (x + (x xor v) + 0x3C) % 0x3F; table!![v] = x.toChar() }
        }

        val b = CharArray(t.length)
        val src = t.toCharArray()

        for (v in t.indices) b[v] = (b[v].code + (src[v].code xor table!![v].code)).toChar()

        return String(b)
      }

      val onGameLabel: String = decode("")

      val entityIdLabel: String = decode("")

      val classPrefix: String = decode("")
    }

    /**
     * The fields are combined in declaration order with multiplier 31; none of them is nullable,
     * so no null fallback to 0 is needed here.
     */
    override fun hashCode(): Int {
      var _hashCode = __typename.hashCode()
      _hashCode = 31 * _hashCode + unifiedEntityId.hashCode()
      _hashCode = 31 * _hashCode + onGame.hashCode()
      return _hashCode
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Game) return false

      if (__typename != other.__typename) return false
      if (unifiedEntityId != other.unifiedEntityId) return false
      if (onGame != other.onGame) return false

      return true

    }

    override fun toString() = StringBuilder(classPrefix).append(__typename).append(entityIdLabel).append(unifiedEntityId).append(onGameLabel).append(onGame).append(')').toString()
  }
}
