/*
 * Converts Tier2 to and from its JSON string form for Apollo. Reading takes the next string
 * through JsonReadHelper.nextString and maps it with Tier2.fromRawValue, while writing emits the
 * value's rawValue as a plain JSON string.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.Tier2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object Tier2Adapter : Adapter<Tier2> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Tier2 {
        return Tier2.fromRawValue(
            JsonReadHelper.nextString(
                reader,
                FormatValueAdapter.decode(""),
                customScalarAdapters,
                FormatValueAdapter.decode("")
            )
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Tier2) {
        // Writes only the raw string, the same form that fromJson reads back through fromRawValue.
        writer.value(value.rawValue)
    }
}
