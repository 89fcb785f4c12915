/*
 * Converts ToggleValue to and from JSON with two required fields, an enum read as a string and a
 * Boolean. fromJson reads the enum text through JsonReadHelper.readString, maps it with
 * EnumTypeValue.fromValue, and then insists both fields were present. toJson writes the enum's
 * rawValue and the Boolean in the same order.
 */
package app.data

import app.adapters.JsonReadHelper
import app.input.EnumTypeValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ToggleValueAdapter : Adapter<ToggleValue> {
    private val RESPONSE_NAMES: List<String> = buildList(2) {
        add(StringDecoder.decode(""))
        add(StringDecoder.decode(""))
    }
    
    // Adapter implementation
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): ToggleValue {
        var enumValue: EnumTypeValue? = null
        var enabled: Boolean? = null
        loop@ while (true) {
            // Index 0 is the enum field and 1 is the Boolean, matching the order of
            // RESPONSE_NAMES; any other result stops reading.
            val selected = reader.selectName(RESPONSE_NAMES)
            when (selected) {
                0 -> {
                    val rawValue = JsonReadHelper.readString(
                        reader,
                        StringDecoder.decode(""),
                        customScalarAdapters,
                        StringDecoder.decode(""),
                    )
                    enumValue = EnumTypeValue.fromValue(rawValue)
                }
                1 -> {
                    // This is the non-null BooleanAdapter, unlike the nullable adapters used for
                    // optional fields elsewhere.
                    enabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
                }
                else -> {
                    break@loop
                }
            }
        }
        // If either field was absent, !! throws NullPointerException instead of building a partial
        // value.
        return ToggleValue(enumValue!!, enabled!!)
    }
    
    // Adapter implementation
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ToggleValue,
    ) {
        writeToggleValue(writer, customScalarAdapters, value)
    }
    
    fun writeToggleValue(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: ToggleValue,
    ) {
        writer.name(StringDecoder.decode(""))
        // The enum goes out as its raw string, the same form fromJson maps back through
        // EnumTypeValue.fromValue.
        writer.value(value.enumValue.rawValue)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.enabled)
    }
    
    const val BUFFER_SIZE: Int = 8
}
