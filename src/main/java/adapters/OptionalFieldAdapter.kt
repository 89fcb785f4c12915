/*
 * Serializes an input object with one optional field and never deserializes one. toJson casts the
 * value to PresentFlag. Only when the flag's value is Optional.Present does it write the field
 * name and pass the wrapped value, which may be null, to PresentTitleValueAdapter through the obj,
 * nullable and optional wrappers.
 */
package adapters

import app.input.PresentFlag
import app.input.ValueInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import app.adapters.AdapterErrors

// Adapter for input type with a single optional field
object OptionalFieldAdapter : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.unsupported(
            reader, EncodedStrings.decode(""), customScalarAdapters,
            EncodedStrings.decode(""), EncodedStrings.decode("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        val optionalField = value as PresentFlag
        
        // An Absent value writes nothing, so the key is left out entirely rather than sent as
        // null.
        if (optionalField.value is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            PresentTitleValueAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, optionalField.value as Optional.Present<ValueInput?>)
        }
    }
}
