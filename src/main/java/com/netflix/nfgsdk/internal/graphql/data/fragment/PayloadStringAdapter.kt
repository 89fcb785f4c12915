/*
 * Maps a CaptionText object with the same two passes as the Title and Subtitle adapters: the
 * typename first, then a rewind and a second read by LocalizedStringFieldsAdapter. It also holds
 * decodeString, which the fragment adapters call for their field names and error text, with its
 * key table cached in one field shared by every caller.
 */
package com.netflix.nfgsdk.internal.graphql.data.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PayloadStringAdapter : Adapter<AlertFields.CaptionText> {
    private val selectionNames = listOf(
        decodeString("")
    )

    private var keyTable : CharArray? = null

    // Decodes an obfuscated string using a lazily generated key table
    fun decodeString(payload: String): String {
        // The running key only matters while the table is built; each entry is reduced mod 0x3F,
        // so every table value lies between 0 and 62, and the table is built again whenever
        // keyTable is null.
        var key = 0x3
        if (keyTable == null) {
            keyTable = CharArray(0x7FFF)
            for (i in keyTable!!.indices) {
                key = (key + (key xor i) + 0x14) % 0x3F
                keyTable!![i] = key.toChar()
            }
        }
        val decodedArray = CharArray(payload.length)
        val encodedArray = payload.toCharArray()
        // decodedArray starts as zero chars, so each output char is the input char XOR table[i]
        // and the output keeps the input's length; an input longer than 0x7FFF chars runs past the
        // table and throws ArrayIndexOutOfBoundsException.
        for (i in encodedArray.indices) decodedArray[i] = (decodedArray[i].code + (encodedArray[i].code xor keyTable!![i].code)).toChar()
        return String(decodedArray)
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AlertFields.CaptionText {
        var typename: String? = null

        while (true) {
            when (reader.selectName(selectionNames)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        checkNotNull(typename) { (decodeString("")) }

        reader.rewind()
        val localizedStringFields = LocalizedStringFieldsAdapter.fromJson(reader, customScalarAdapters)

        return AlertFields.CaptionText(
            __typename = typename,
            localizedStringFields = localizedStringFields
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AlertFields.CaptionText) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        LocalizedStringFieldsAdapter.toJson(writer, customScalarAdapters, value.localizedStringFields)
    }
}
