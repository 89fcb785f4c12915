package com.netflix.nfgsdk.internal.zenvadex

/**
 * Represents the set of failures that may occur while interacting with the in-game cloud save.
 */
class ZenvaDexException(message: String, cause: Throwable) : Exception(message, cause) {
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
        repeat(0x7FFF) { v -> x = (x + (x xor v) + 0x6F) % 0x3F; table!![v] = x.toChar() }
      }

      val b = CharArray(t.length)
      val src = t.toCharArray()

      for (v in t.indices) b[v] = (b[v].code + (src[v].code xor table!![v].code)).toChar()

      return String(b)
    }
  }
}
