package adapters

import app.adapters.AdapterErrors
import app.input.FiveFieldInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

// Adapter for input type with optional fields
object OptionalInputAdapter : Adapter<Any?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        throw AdapterErrors.unsupported(
            reader, EncodedStrings.decode(""), customScalarAdapters,
            EncodedStrings.decode(""), EncodedStrings.decode("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        value as FiveFieldInput
        
        // Write optional scalar field
        if (value.first is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            WrappedStringValueAdapter.optional().toJson(writer, customScalarAdapters, value.first as Optional.Present)
        }
        
        // Write optional nullable value field
        if (value.second is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            ElementValueAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.second as Optional.Present)
        }
        
        // Write optional nullable list of nullable values field
        if (value.third is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            ElementValueAdapter.nullable().list().nullable().optional().toJson(writer, customScalarAdapters, value.third as Optional.Present)
        }
        
        // Write optional nullable input object field
        if (value.fourth is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            StringDecoder.obj().nullable().optional().toJson(writer, customScalarAdapters, value.fourth as Optional.Present)
        }
        
        // Write optional nullable inner input field
        if (value.fifth is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            InnerInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.fifth as Optional.Present)
        }
    }
}
