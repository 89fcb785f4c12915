/*
 * Converts FragmentData to and from a JSON object with two required fields. The first field can be
 * any JSON value, read through AnyAdapter. The second is a string cursor. Keys may come in either
 * order when read, but toJson always writes value before cursor.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResultValueAdapter : Adapter<FragmentData> {
    /**
     * Index 0 selects the value field and index 1 selects the cursor field; the when below depends
     * on this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FragmentData {
        var value: Any? = null
        var cursor: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> value = AnyAdapter.fromJson(reader, customScalarAdapters)
                1 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing key leaves its variable null, and `!!` then throws NullPointerException; a
        // repeated key keeps its last value.
        return FragmentData(
            value = value!!,
            cursor = cursor!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FragmentData) {
        // Only the two pairs are written; opening and closing the object is left to the caller.
        writer.name(StringDecoder.decode(""))
        AnyAdapter.toJson(writer, customScalarAdapters, value.value)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
    }
}
