package app.adapters

import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader

/**
 * The errors that the generated adapters throw where a type cannot be read (an input type in an
 * output position): each checks the reader and the adapters that it is handed, named by
 * [readerName] and [adaptersName], and gives the error with [message].
 */
object AdapterErrors {
    @JvmStatic
    fun unsupported(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String, message: String): IllegalStateException {
        checkNotNull(reader) { readerName }
        checkNotNull(adapters) { adaptersName }
        return IllegalStateException(message)
    }

    @JvmStatic
    fun create(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String, message: String): IllegalStateException =
        unsupported(reader, readerName, adapters, adaptersName, message)

    @JvmStatic
    fun fail(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String, message: String): IllegalStateException =
        unsupported(reader, readerName, adapters, adaptersName, message)

    @JvmStatic
    fun readNotSupported(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String, message: String): IllegalStateException =
        unsupported(reader, readerName, adapters, adaptersName, message)

    @JvmStatic
    fun unsupportedRead(reader: JsonReader?, readerName: String, adapters: CustomScalarAdapters?, adaptersName: String, message: String): IllegalStateException =
        unsupported(reader, readerName, adapters, adaptersName, message)
}
