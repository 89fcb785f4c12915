/*
 * Converts between a JSON object and ImpressionToken through Apollo's Adapter interface. It reads
 * at most the one known field into a nullable string, and it writes that same field with its name
 * followed by the value.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullableStringValueAdapter : Adapter<ImpressionToken> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImpressionToken {
        var impressionToken: String? = null

        while (true) {
            // selectName gives the index of the next field name within NAMES. Only index 0 is
            // handled, and any other result ends the loop.
            val __name = reader.selectName(NAMES)
            if (__name == 0) {
                impressionToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                continue
            }
            break
        }

        // If the field never appeared, the token is built with null.
        return ImpressionToken(impressionToken)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImpressionToken) {
        // The name goes out before the value, and NullableStringAdapter writes a JSON null when
        // impressionToken is null.
        writer.name(StringDecoder.decrypt(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.impressionToken)
    }

    const val ADAPTER_VERSION: Int = 8
    private val NAMES: List<String> = listOf(StringDecoder.decrypt(""))
}
