/*
 * Converts NodeValue to and from a JSON object of four required fields: two ints, a pattern string
 * and an enabled flag. fromJson fills nullable locals as each listed name arrives, then
 * checkNotNull rejects the object if any field is missing. toJson writes the fields back in the
 * order of the name list.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter : Adapter<NodeValue> {
    /**
     * Positions 0 to 3 pair with minLength, maxLength, pattern and enabled, in both the when
     * branches and toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeValue {
        var minLength: Int? = null
        var maxLength: Int? = null
        var pattern: String? = null
        var enabled: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If a field is repeated in the input, the later value overwrites the earlier one,
                // so the last occurrence wins.
                0 -> minLength = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> maxLength = IntAdapter.fromJson(reader, customScalarAdapters)
                2 -> pattern = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The checks run in argument order. Example: an object with minLength 3 and a pattern but
        // no maxLength fails on maxLength first, even if enabled is also absent.
        return NodeValue(
            minLength = checkNotNull(minLength) { StringDecoder.decode("") },
            maxLength = checkNotNull(maxLength) { StringDecoder.decode("") },
            pattern = checkNotNull(pattern) { StringDecoder.decode("") },
            enabled = checkNotNull(enabled) { StringDecoder.decode("") },
        )
    }

    /**
     * toJson writes only names and values; the enclosing braces come from the calling wrapper,
     * such as obj().
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeValue) {
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.minLength)
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.maxLength)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.pattern)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
    }
}
