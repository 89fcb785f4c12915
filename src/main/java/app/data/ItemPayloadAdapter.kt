/*
 * Reads and writes ItemPayload objects as JSON fields through the Apollo Adapter interface.
 * fromJson picks up to three optional fields, an Int, a String and a Boolean, by their position in
 * RESPONSE_NAMES and builds the payload from whatever it found. toJson writes the same three
 * fields in the same order, nulls included.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemPayloadAdapter : Adapter<ItemPayload> {
    /**
     * Position matters: index 0 feeds number, 1 feeds text and 2 feeds flag in fromJson, so
     * reordering this list changes which field gets which value.
     */
    private val RESPONSE_NAMES: List<String> = buildList(3) {
        add(StringDecoder.decode(""))
        add(StringDecoder.decode(""))
        add(StringDecoder.decode(""))
    }
    
    // Adapter implementation
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ItemPayload {
        var number: Int? = null
        var text: String? = null
        var flag: Boolean? = null
        loop@ while (true) {
            // selectName gives the index of the next field name within RESPONSE_NAMES; any other
            // result ends the loop, and the payload is built from what was read so far.
            val selected = reader.selectName(RESPONSE_NAMES)
            when (selected) {
                0 -> {
                    number = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                }
                1 -> {
                    text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                }
                2 -> {
                    flag = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    break@loop
                }
            }
        }
        // Fields that never appeared stay null, and a field seen twice keeps its last value.
        return ItemPayload(number, text, flag)
    }
    
    // Adapter implementation
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ItemPayload,
    ) {
        writeItemPayload(writer, customScalarAdapters, value)
    }
    
    fun writeItemPayload(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ItemPayload,
    ) {
        // Each name is written before its value, and a null value is still passed to the nullable
        // adapter rather than being skipped.
        writer.name(StringDecoder.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.number)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
        writer.name(StringDecoder.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.flag)
    }
    
    const val BUFFER_SIZE: Int = 8
}
