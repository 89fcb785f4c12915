/*
 * Converts the WrappedStringValue custom scalar to and from a JSON string. fromJson reads text
 * through JsonReadHelper.readString and builds the object with WrappedStringValue.parse, and
 * toJson emits the stored value.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.WrappedStringValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// Adapter for custom scalar WrappedStringValue
object WrappedStringValueAdapter : Adapter<WrappedStringValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrappedStringValue {
        val value = JsonReadHelper.readString(
            reader, EncodedStrings.decode(""), customScalarAdapters,
            EncodedStrings.decode("")
        )
        return WrappedStringValue.parse(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrappedStringValue) {
        // Only the value property is written, so reading it back rebuilds the object through parse
        // from that same text.
        writer.value(value.value)
    }
}
