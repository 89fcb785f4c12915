/*
 * Parses a LeaderboardItem by first reading its typename and then rewinding so ImageDetailsAdapter
 * can read the same JSON object into leaderboardEntry; toJson writes the typename and lets
 * ImageDetailsAdapter append its fields to that object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ItemImageAdapter : Adapter<LeaderboardItem> {
    private val FIELD_NAMES = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaderboardItem {
        var typename: String? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without a typename the item cannot be built, so parsing stops with IllegalStateException
        // before the rewind.
        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }

        reader.rewind()
        // Unlike the fragments in DetailsAdapter2, this one is read with no type check, so every
        // item gets a leaderboardEntry.
        val leaderboardEntry = ImageDetailsAdapter.fromJson(reader, customScalarAdapters)

        return LeaderboardItem(
                typename = typename,
                leaderboardEntry = leaderboardEntry
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: LeaderboardItem) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        ImageDetailsAdapter.toJson(writer, customScalarAdapters, value.leaderboardEntry)
    }
}
