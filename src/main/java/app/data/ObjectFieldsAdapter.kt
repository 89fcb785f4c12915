/*
 * Builds a PinotEntityConnectionHolder from one JSON object in two passes. First it scans the
 * object for the type name. It then rewinds and lets InfoDataAdapter read the same object into
 * PageData. toJson mirrors this by writing the type name and then InfoDataAdapter's fields into
 * the same open object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ObjectFieldsAdapter : Adapter<PinotEntityConnectionHolder> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinotEntityConnectionHolder {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If the key appears more than once, the last value read wins.
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The check runs before the rewind, so an object without the type name throws
        // IllegalStateException before InfoDataAdapter reads anything; the reader passed in must
        // be able to rewind to the object's start.
        checkNotNull(__typename) { StringDecoder.decode("") }

        // The fragment adapter reads the same object again from its start.
        reader.rewind()
        val pinotEntityConnection: PageData = InfoDataAdapter.fromJson(reader, customScalarAdapters)

        return PinotEntityConnectionHolder(
            __typename = __typename,
            pinotEntityConnection = pinotEntityConnection,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinotEntityConnectionHolder) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // No nested name is written, so both sets of fields share one object, which the caller
        // opens and closes.
        InfoDataAdapter.toJson(writer, customScalarAdapters, value.pinotEntityConnection)
    }
}
