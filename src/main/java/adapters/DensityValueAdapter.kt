/*
 * Converts DensityValue to and from its JSON string form for Apollo. Reading takes the next string
 * through JsonReadHelper.nextString and maps it with DensityValue.fromRawValue, while writing
 * emits the value's rawValue as a plain JSON string.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.DensityValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DensityValueAdapter : Adapter<DensityValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DensityValue {
        return DensityValue.fromRawValue(
            JsonReadHelper.nextString(
                reader,
                FormatValueAdapter.decode(""),
                customScalarAdapters,
                FormatValueAdapter.decode("")
            )
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DensityValue) {
        // Writes only the raw string, the same form that fromJson reads back through fromRawValue.
        writer.value(value.rawValue)
    }
}
