/*
 * Reads and writes NameValuePair through Apollo's JSON reader and writer. Reading makes two passes
 * over one object: a loop takes the single listed field as the name, then the reader rewinds so
 * ResultValueAdapter can read the value from the same object. Writing emits the name field through
 * StringAdapter and then hands the same writer to ResultValueAdapter.
 */
package app.adapters

import app.data.ResultValueAdapter
import app.graphql.NameValuePair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameValueAdapter2 : Adapter<NameValuePair> {
    private val fieldNames = listOf(StringDecoder.decode(""))
    @JvmField
    val FIELD_COUNT = 8

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NameValuePair {
        var name: String? = null

        while (true) {
            // fieldNames holds one entry, so index 0 is the only handled match and any other
            // result from selectName ends the loop.
            when (reader.selectName(fieldNames)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        if (name == null) {
            // A missing name field stops parsing here with the IllegalStateException that error
            // throws.
            error(StringDecoder.decode("").toString())
        }

        // Rewind so the value adapter can read the same object from the start
        reader.rewind()
        val value = ResultValueAdapter.fromJson(reader, customScalarAdapters)

        return NameValuePair(name, value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NameValuePair) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NameValuePair) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        ResultValueAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}
