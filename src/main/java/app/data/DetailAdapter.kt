/*
 * Converts a Detail to and from a JSON object with one field for Apollo. fromJson scans the
 * object's fields by name, keeps the matching value and builds a Detail, and toJson writes the one
 * field back.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.AnyAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object DetailAdapter : Adapter<Detail> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Detail {
        var trackingInfo: Any? = null
        while (true) {
            // Only index 0 stores a value and any other result ends the loop; if the field appears
            // twice, the later value wins.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> trackingInfo = AnyAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the field never appeared, checkNotNull throws IllegalStateException and no Detail is
        // built.
        return Detail(
            trackingInfo = checkNotNull(trackingInfo) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Detail) {
        writer.name(StringDecoder.decode(""))
        AnyAdapter.toJson(writer, customScalarAdapters, value.trackingInfo)
    }
}
