/*
 * Reads and writes FallbackConfig as a JSON object with one required string field, message.
 * fromJson stores the value found at name index 0, and toJson emits the same name and value.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DetailsVariantAdapter : Adapter<FallbackConfig> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FallbackConfig {
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The local starts as null and stays null unless the single listed name is
                // matched.
                0 -> message = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing message makes checkNotNull throw IllegalStateException, so a FallbackConfig
        // exists only when the field was present.
        return FallbackConfig(
            message = checkNotNull(message) { StringDecoder.decode("") },
        )
    }

    /**
     * Writes the field name and value but no braces, so a caller such as obj() must open and close
     * the surrounding object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FallbackConfig) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
