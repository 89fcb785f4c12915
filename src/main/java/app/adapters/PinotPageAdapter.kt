/*
 * Reads a PinotPage in two passes: the __typename field first, then, after rewinding to the start
 * of the object, the same fields again through RecordAdapter into artworkFragment; toJson writes
 * the typename and lets RecordAdapter write its fields into the same open object.
 */
package app.adapters

import app.data.RecordAdapter
import app.graphql.PinotPage
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PinotPageAdapter : Adapter<PinotPage> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinotPage {
        var typename: String? = null

        // Stops on the first selectName result other than 0; a repeated field keeps its last
        // value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // Throws IllegalStateException before the rewind if the field was absent.
        check(typename != null) { StringDecoder.decode("") }
        // Rewind so the fragment adapter can read the same object from the start
        reader.rewind()
        val artworkFragment = RecordAdapter.fromJson(reader, customScalarAdapters)

        return PinotPage(__typename = typename, artworkFragment = artworkFragment)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinotPage) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        RecordAdapter.toJson(writer, customScalarAdapters, value.artworkFragment)
    }
}
