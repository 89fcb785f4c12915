package adapters

import app.adapters.JsonReadHelper
import app.input.WrappedString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// Adapter for custom scalar WrappedString
object WrappedStringAdapter : Adapter<Any?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        val value = JsonReadHelper.readString(
            reader, EncodedStrings.decode(""), customScalarAdapters,
            EncodedStrings.decode("")
        )
        return WrappedString.parse(value)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        val wrapped = value as WrappedString
        writer.value(wrapped.value)
    }
}
