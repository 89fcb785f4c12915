/*
 * Maps the WrappedString custom scalar to and from a JSON string. fromJson reads text through
 * JsonReadHelper.readString and hands it to WrappedString.parse, and toJson writes the held value.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.WrappedString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// Adapter for custom scalar WrappedString
object WrappedStringAdapter : Adapter<WrappedString> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrappedString {
        val value = JsonReadHelper.readString(
            reader, EncodedStrings.decode(""), customScalarAdapters,
            EncodedStrings.decode("")
        )
        return WrappedString.parse(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrappedString) {
        // Only value.value is written, so a write followed by a read sends the text through parse
        // again.
        writer.value(value.value)
    }
}
