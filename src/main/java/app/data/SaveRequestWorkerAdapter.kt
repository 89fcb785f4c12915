/*
 * Reads and writes a SaveRequestWorker as a JSON object with one required string field. The loop
 * keeps the value for index 0 of RESPONSE_NAMES and ends on any other selectName result. toJson
 * writes only that name/value pair, so the caller must open and close the object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SaveRequestWorkerAdapter : Adapter<SaveRequestWorker> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SaveRequestWorker {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing key makes checkNotNull throw IllegalStateException, and a repeated key keeps
        // the last value read.
        return SaveRequestWorker(
            __typename = checkNotNull(__typename) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SaveRequestWorker) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
}
