package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

/**
 * How the generated adapters read a string value: they check the reader and the adapters that
 * they are handed, named by [readerName] and [adaptersName], and read the next string.
 */
object JsonReadHelper {
    @JvmStatic
    fun readString(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String): String {
        checkNotNull(reader) { readerName }
        checkNotNull(adapters) { adaptersName }
        return reader.nextString()!!
    }

    @JvmStatic
    fun nextString(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String): String =
        readString(reader, readerName, adapters, adaptersName)
}
