/*
 * Reads a WrappedObject in two passes over the same JSON object: first its __typename field, then,
 * after a rewind, the whole object again through SlotPayload_ResponseAdapter into payload; toJson
 * writes the typename and then hands the same open object to that adapter.
 */
package app.adapters

import app.graphql.SlotPayload_ResponseAdapter
import app.graphql.WrappedObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object CurrentSnapshotAdapter : Adapter<WrappedObject> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrappedObject {
        var typename: String? = null

        // Any selectName result other than 0 ends the scan; a repeated field keeps its last value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // A missing typename throws IllegalStateException here, before the rewind is attempted.
        check(typename != null) { StringDecoder.decode("") }
        // Rewind so the fragment adapter can read the same object from the start
        reader.rewind()
        val payload = SlotPayload_ResponseAdapter.fromJson(reader, customScalarAdapters)

        return WrappedObject(__typename = typename, payload = payload)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrappedObject) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        SlotPayload_ResponseAdapter.toJson(writer, customScalarAdapters, value.payload)
    }
}
