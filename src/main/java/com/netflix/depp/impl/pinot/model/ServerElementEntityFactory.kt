/*
 * Chooses an entity variant for a profile fragment by matching its name against three type names,
 * and returns null for any other name. The names are decoded when the file loads, by XORing each
 * character with a shared key table that is built once.
 */
package com.netflix.depp.impl.pinot.model

import app.data.ProfileFragment
import app.hash.SectionMetadata

/**
 * Null until the first decode builds it; later decodes reuse it.
 */
private var keyTable: CharArray? = null

private val TYPENAME_ONE = decodeString("")
private val TYPENAME_TWO = decodeString("")
private val TYPENAME_THREE = decodeString("")

/**
 * The position becomes the entity's rank.
 */
internal fun createEntity(
    data: ProfileFragment,
    metadata: SectionMetadata,
    position: Int,
): ServerElementEntityData? = when (data.name) {
    TYPENAME_ONE -> ServerElementEntityData.ServerElementEntityDataOne(data, metadata, position)
    TYPENAME_TWO -> ServerElementEntityData.ServerElementEntityDataTwo(data, metadata, position)
    TYPENAME_THREE -> ServerElementEntityData.ServerElementEntityDataThree(data, metadata, position)
    else -> null
}

// XORs each character with a lazily generated key table.
private fun decodeString(encoded: String): String {
    var key = 3
    var table = keyTable
    if (table == null) {
        table = CharArray(32767)
        for (index in 0 until 32767) {
            // The modulo keeps each key in 0 to 62, so the XOR changes only the low six bits of a
            // character.
            key = (key + (key xor index) + 40) % 63
            table[index] = key.toChar()
        }
        keyTable = table
    }
    val decoded = CharArray(encoded.length)
    val chars = encoded.toCharArray()
    for (index in encoded.indices) {
        decoded[index] = (chars[index].code xor table[index].code).toChar()
    }
    return String(decoded)
}
