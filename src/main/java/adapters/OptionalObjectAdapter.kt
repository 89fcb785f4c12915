/*
 * Serializes a SingleFieldInput whose one field is an Optional. When the field is present, it is
 * written under a decoded name through FilterObjectAdapter wrapped with obj, nullable and
 * optional; when it is absent, nothing is written. fromJson does no parsing and always throws the
 * AdapterErrors.create result.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput
import app.input.SingleFieldInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object OptionalObjectAdapter : Adapter<SingleFieldInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SingleFieldInput {
        throw AdapterErrors.create(
            reader,
            FormatValueAdapter.decode(""),
            customScalarAdapters,
            FormatValueAdapter.decode(""),
            FormatValueAdapter.decode("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SingleFieldInput) {
        // An Absent value leaves the field out entirely, while Present wrapping null still writes
        // the name and then, through nullable, a JSON null.
        if (value.value is Optional.Present<*>) {
            writer.name(FormatValueAdapter.decode(""))
            @Suppress("UNCHECKED_CAST")
            FilterObjectAdapter.obj().nullable().optional().toJson(
                writer,
                customScalarAdapters,
                value.value as Optional.Present<FilterInput?>
            )
        }
    }
}
