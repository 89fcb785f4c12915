/*
 * Converts a FailureReason to and from a JSON object with one nullable string field. fromJson
 * keeps only the key at index 0 of RESPONSE_NAMES and stops at any other selectName result. toJson
 * writes that single pair and leaves opening and closing the object to its caller.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object OptionalNodeAdapter : Adapter<FailureReason> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FailureReason {
        var reason: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // JSON null and a missing key both leave reason null, and no check follows, so a
                // FailureReason is always built.
                0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return FailureReason(
            reason = reason,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FailureReason) {
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
    }
}
