/*
 * XORs each input character with the key-table character at the same index. The 32767-entry table
 * is generated from a seed recurrence on first use and cached in keyTable.
 */
package app.input

import com.apollographql.apollo3.api.UnionType

public object StringDecoder {
  @JvmField
  public var keyTable: CharArray? = null

  public val __UnionType: UnionType
    get() = App2.type

  @JvmStatic
  public fun decode(string: String): String {
    var seed = 3
    val table = keyTable ?: CharArray(Short.MAX_VALUE.toInt()) {
      seed = (seed + (seed xor it) + 22) % 63
      seed.toChar()
    }.apply { keyTable = this }
    return buildString(string.length) {
      string.withIndex().forEach { (index, char) -> append((table[index].code xor char.code).toChar()) }
    }
  }
}
