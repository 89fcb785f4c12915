package adapters

import checks.ValueChecker
import app.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Defines an Apollo Adapter over Any where neither direction returns normally. fromJson throws
 * whatever AdapterErrors.create builds from the reader and decoded strings, and toJson passes the
 * value to ValueChecker.check and then, if that returns, throws NullPointerException.
 */
object StubAdapterEight : Adapter<Any> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Any {
        throw AdapterErrors.create(
            reader,
            FormatValueAdapter.decode(""),
            customScalarAdapters,
            FormatValueAdapter.decode(""),
            FormatValueAdapter.decode("")
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Any) {
        ValueChecker.check(value)
        throw NullPointerException()
    }
}
