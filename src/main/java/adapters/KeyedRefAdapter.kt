/*
 * Writes a KeyedRef as three named JSON fields in a fixed order: name and label as strings and
 * count as an int. Reading is not supported, because fromJson always throws the error that
 * AdapterErrors.create builds from the reader and decoded strings.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.KeyedRef
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object KeyedRefAdapter : Adapter<KeyedRef> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): KeyedRef {
        throw AdapterErrors.create(
            reader,
            FormatValueAdapter.decode(""),
            customScalarAdapters,
            FormatValueAdapter.decode(""),
            FormatValueAdapter.decode("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: KeyedRef) {
        // No beginObject or endObject is written here, so the caller must open and close the
        // enclosing JSON object around these three fields.
        writer.name(FormatValueAdapter.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(FormatValueAdapter.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.count)
        writer.name(FormatValueAdapter.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.label)
    }
}
