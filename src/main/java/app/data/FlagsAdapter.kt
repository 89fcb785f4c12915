/*
 * Converts FlagsValue objects to and from JSON through the Apollo Adapter interface. fromJson
 * walks the object's keys with selectName against FIELD_NAMES and stores each recognised value in
 * a local, then builds the result once a result outside the known indexes ends the loop. toJson
 * writes the same three fields in the same order. The two boolean fields are required, while the
 * string may be absent or null.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FlagsAdapter : Adapter<FlagsValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FlagsValue {
        var a: String? = null
        var b: Boolean? = null
        var c: Boolean? = null
        while (true) {
            // selectName gives the index of the matched entry in FIELD_NAMES, so the case numbers
            // must follow the list order.
            when (reader.selectName(FIELD_NAMES)) {
                // a?: String?
                0 -> a = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // b: Boolean
                1 -> b = BooleanAdapter.fromJson(reader, customScalarAdapters)
                // c: Boolean
                2 -> c = BooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // b and c are asserted non-null, so an object missing either boolean key throws
        // NullPointerException here, while a missing string key just leaves a as null.
        return FlagsValue(
          a,
          b!!,
          c!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FlagsValue) {
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.a)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.b)
        writer.name(StringDecoder.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, value.c)
    }

    /**
     * Indexes 0, 1 and 2 map to a, b and c in fromJson, and toJson writes the fields in that same
     * order.
     */
    private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

    const val SIZE = 8
}
