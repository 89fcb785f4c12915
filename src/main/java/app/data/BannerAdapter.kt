/*
 * Converts ArtworkHolder to and from response JSON, passing the optional artwork object to
 * TrackRefAdapter.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object BannerAdapter : Adapter<ArtworkHolder> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    /**
     * If the artwork field is missing or JSON null, the holder's artwork stays null. Nothing here
     * is required, so no check can throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArtworkHolder {
        var artwork: TrackRef? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> artwork = TrackRefAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ArtworkHolder(
            artwork = artwork,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArtworkHolder) {
        writer.name(StringDecoder.decode(""))
        // A null artwork is written as JSON null rather than left out, so the field name always
        // appears in the output.
        TrackRefAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.artwork)
    }
}
