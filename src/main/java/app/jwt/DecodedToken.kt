/*
 * Holds a decrypted token's key reference, optional header and payload. The companion shares one
 * KeyReferenceParser and the string decoder used across the package.
 */
package app.jwt

data class DecodedToken(
  val keyReference: KeyReference,
  val optionalHeader: String,
  val payload: String
) {
  companion object {
    private var xorKeyTable: CharArray? = null

    val PARSER = KeyReferenceParser()

    // Reverses the string obfuscation by XOR with a lazily generated key table.
    fun decryptString(input: String): String {
      // The table is built on the first call and reused by every later call.
      if (xorKeyTable == null) {
        val table = CharArray(Short.MAX_VALUE.toInt())
        var i = 3
        table.indices.forEach { index ->
          i = ((i xor index) + i + 22) % 63
          table[index] = i.toChar().toChar()
        }
        xorKeyTable = table
      }
      val table = xorKeyTable!!
      val result = CharArray(input.length)
      val clean = input.toCharArray()
      clean.indices.forEach { index ->
        result[index] = ((table[index].code xor clean[index].code) + result[index].code).toChar()
      }
      return String(result)
    }
  }
}
