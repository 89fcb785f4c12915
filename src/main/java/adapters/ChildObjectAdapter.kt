/*
 * Serializes a StringPairInput into the JSON of an Apollo request: first and second go out as
 * required strings, and third goes out as an optional nullable string. Reading is not supported,
 * because fromJson throws whatever AdapterErrors.unsupportedRead returns. Each key written comes
 * from AdapterStrings.decode.
 */
package adapters

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.optional
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import app.input.StringPairInput
import app.adapters.AdapterErrors

object ChildObjectAdapter : Adapter<StringPairInput?> {
    // Input-only type: reading it back always fails
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringPairInput {
        throw AdapterErrors.unsupportedRead(reader, AdapterStrings.decode(""), customScalarAdapters, AdapterStrings.decode(""),
        AdapterStrings.decode(""))
    }

    /**
     * Writes field names and values only and never begins or ends an object, so the caller must
     * already have opened one on the writer.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringPairInput?) {
        // A null value fails this cast and throws, even though the adapter type allows null, so
        // callers must pass a non-null input.
        value as StringPairInput
        writer.name(AdapterStrings.decode(""))
        val adapter = StringAdapter
        adapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(AdapterStrings.decode(""))
        adapter.toJson(writer, customScalarAdapters, value.second)
        // The optional field is only written when it was explicitly set
        if (value.third is Optional.Present<*>) {
            writer.name(AdapterStrings.decode(""))
            // The optional wrapper unwraps the Present value, so a Present(null) writes a JSON
            // null rather than leaving the field out.
            NullableStringAdapter.optional().toJson(writer, customScalarAdapters, value.third as Optional.Present<String?>)
        }
    }
}
