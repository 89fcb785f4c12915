/*
 * Converts ArtworkWrapper2 to and from response JSON. Its one field holds an optional object that
 * OptionalStringPairRecordAdapter reads and writes.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ArtworkWrapper2Adapter : Adapter<ArtworkWrapper2> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    /**
     * Nothing here is required: if the artwork field is absent or JSON null, the wrapper is built
     * with a null artwork and no check throws.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtworkWrapper2 {
        var artwork: OptionalStringPairRecord? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> artwork = OptionalStringPairRecordAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ArtworkWrapper2(
            artwork = artwork,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtworkWrapper2) {
        writer.name(StringDecoder.decode(""))
        // The nullable wrapper writes JSON null for a null artwork and the nested object
        // otherwise.
        OptionalStringPairRecordAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.artwork)
    }
}
