/*
 * Writes a five-field input object and never reads one back, skipping each field whose Optional is
 * Absent. Present fields go out in a fixed order: variant, format, assetTypes, asset, image. Each
 * is written as a name followed by a value from an adapter chain that matches the field's
 * nullability and list shape.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FiveFieldInput
import app.input.PriorityValue
import app.input.SixOptionalInput
import app.input.WrappedStringValue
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
        // The cast throws for null or any other type, and it smart-casts value for every field
        // access below.
        value as FiveFieldInput
        
        // Write optional scalar field
        if (value.variant is Optional.Present) {
            // Each name call must come directly before its value, because the wrapped adapter
            // writes only the value and not the key.
            writer.name(EncodedStrings.decode(""))
            WrappedStringValueAdapter.optional().toJson(writer, customScalarAdapters, value.variant as Optional.Present<WrappedStringValue>)
        }
        
        // Write optional nullable value field
        if (value.format is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            // Present(null) writes a JSON null here, because nullable() handles the null before
            // ElementValueAdapter ever sees it.
            ElementValueAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.format as Optional.Present<PriorityValue?>)
        }
        
        // Write optional nullable list of nullable values field
        if (value.assetTypes is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            // The chain reads inside out: Present(listOf(a, null)) writes an array holding a's
            // JSON and then null, while Present(null) writes null for the whole field.
            ElementValueAdapter.nullable().list().nullable().optional().toJson(writer, customScalarAdapters, value.assetTypes as Optional.Present<List<PriorityValue?>?>)
        }
        
        // Write optional nullable input object field
        if (value.asset is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            SixOptionalInputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.asset as Optional.Present<SixOptionalInput?>)
        }
        
        // Write optional nullable inner input field
        if (value.image is Optional.Present) {
            writer.name(EncodedStrings.decode(""))
            L2InputAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.image as Optional.Present<Any?>)
        }
    }
}
