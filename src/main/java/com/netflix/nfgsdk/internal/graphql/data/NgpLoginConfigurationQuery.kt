/*
 * Holds the response data of the login configuration query: an optional composite configuration
 * paired with an optional country list. Its toString joins the two fields with labels that the
 * companion's decode computes once. The equals and hashCode methods compare and hash the same two
 * fields in the same order, so equal objects always hash alike.
 */
package com.netflix.nfgsdk.internal.graphql.data

import com.apollographql.apollo3.api.Query
import app.graphql.CompositeData
import app.graphql.ConfigItem

class NgpLoginConfigurationQuery() {
  /**
   * Response data of the login configuration query.
   */
  data class Data(val ngpLoginConfiguration: CompositeData?, val countries: List<ConfigItem>?) : Query.Data {
    override fun toString() = kotlin.text.StringBuilder(prefixLabel).append(ngpLoginConfiguration).append(countriesLabel).append(countries).append(')').toString()

    override fun equals(other: Any?): Boolean {
      if (this === other) return true

      if (other !is Data) return false

      if (ngpLoginConfiguration != other.ngpLoginConfiguration) return false
      if (countries != other.countries) return false

      return true

    }

    override fun hashCode(): Int {
      // A null field hashes as 0, so two Data objects with both fields null are equal and share
      // hash 0; countries is folded in after the first field with multiplier 31.
      var _hashCode = ngpLoginConfiguration?.hashCode() ?: 0
      _hashCode = 31 * _hashCode + (countries?.hashCode() ?: 0)
      return _hashCode
    }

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
          // The table is filled only on the first call and then reused; each entry is the running
          // x taken modulo 0x3F, so every table char lies between 0 and 62.
          repeat(0x7FFF) { v -> x = (x + (x xor v) + 0x2B) % 0x3F; table!![v] = x.toChar() }
        }

        val b = CharArray(t.length)
        val src = t.toCharArray()

        // Because b starts zero-filled, each output char is just the source char xor its table
        // entry; input longer than 0x7FFF chars would index past the table.
        for (v in t.indices) b[v] = (b[v].code + (src[v].code xor table!![v].code)).toChar()

        return String(b)
      }

      val prefixLabel: String = decode("")

      val countriesLabel: String = decode("")
    }
  }
}
