/*
 * Reads and writes a UrlKeyPair as a JSON object through Apollo's Adapter interface, with both
 * fields optional. fromJson collects values by their index in FIELD_NAMES until no listed name
 * remains, and toJson writes url and then key in that fixed order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableStringPairAdapter : Adapter<UrlKeyPair> {


    val SIZE = 8

    /**
     * Index 0 maps to url and index 1 to key in fromJson, so reordering this list swaps the two
     * fields.
     */
    private val FIELD_NAMES =
        listOf(
            StringDecoder4.decode(""),
            StringDecoder4.decode(""),
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UrlKeyPair {
        var url: String? = null
        var key: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> key = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Neither field is required: an empty object yields UrlKeyPair(url = null, key = null).
        return UrlKeyPair(
            url = url,
            key = key,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UrlKeyPair)   {
        writer.name(StringDecoder4.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
        writer.name(StringDecoder4.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.key)
    }
}
