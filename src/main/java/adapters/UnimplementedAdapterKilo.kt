/*
 * Defines an Adapter<Any?> placeholder. Both conversion directions end in an exception, so no
 * value is ever read or written through it.
 */
package adapters

import app.adapters.AdapterErrors
import checks.ValueChecker
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

// Adapter stub: reading and writing both throw
object UnimplementedAdapterKilo : Adapter<Any?> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any? {
        throw AdapterErrors.unsupported(
            reader, EncodedStrings.decode(""), customScalarAdapters,
            EncodedStrings.decode(""), EncodedStrings.decode("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any?) {
        // The value is passed to check before the throw; whatever check throws reaches the caller
        // instead.
        ValueChecker.check(value)
        throw NullPointerException()
    }
}
