/*
 * Converts a KeyUrlPair to and from a JSON object holding two nullable string fields, key and url.
 * toJson hands off to write, which emits each field name followed by its value through
 * NullableStringAdapter. fromJson matches incoming names against RESPONSE_NAMES and stops at the
 * first result outside that list.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableStringPairAdapter2 : Adapter<KeyUrlPair> {
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: KeyUrlPair) {
        // Only the two name/value pairs are written, and this method opens and closes no object
        // itself.
        writer.name(ShowData.decode(""))
        NullableStringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = value.key
        )
        writer.name(ShowData.decode(""))
        NullableStringAdapter.toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = value.url
        )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): KeyUrlPair {
        var key: String? = null
        var url: String? = null

        while (true) {
            // Index 0 fills key and index 1 fills url, matching the order of RESPONSE_NAMES. A
            // field that never appears leaves its value null, and a repeated field keeps the last
            // value read.
            val fieldIndex: Int = reader.selectName(names = NullableStringPairAdapter2.RESPONSE_NAMES)
            when (fieldIndex) {
                0 -> {
                    key = NullableStringAdapter.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)
                }

                1 -> {
                    url = NullableStringAdapter.fromJson(reader = reader, customScalarAdapters = customScalarAdapters)
                }

                else -> return KeyUrlPair(
                    key = key,
                    url = url
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: KeyUrlPair) {
        write(writer, customScalarAdapters, value)
    }

    /**
     * selectName returns positions in this list, so reordering it would swap which branch fills
     * key and which fills url.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        ShowData.decode(""),
        ShowData.decode("")
    )
}
