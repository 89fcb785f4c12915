/*
 * Reads and writes an IdentityConfig as a JSON object with two required string fields, first and
 * second; fromJson matches keys against FIELD_NAMES by index and toJson writes them back in that
 * same order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PairAdapter : Adapter<IdentityConfig> {
    private val FIELD_NAMES = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IdentityConfig {
        var first: String? = null
        var second: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> first = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> second = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both values are asserted non-null, so an object missing either key fails with
        // NullPointerException instead of producing a partial config.
        return IdentityConfig(
                first = first!!,
                second = second!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: IdentityConfig) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
}
