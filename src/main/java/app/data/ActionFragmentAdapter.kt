/*
 * Converts GameDetails to and from response JSON. Its fields are a required integer id, a
 * page-type enum, a required entity id, an optional title and an optional list of tag objects read
 * by ItemPayloadAdapter. Fields are matched by their index in RESPONSE_NAMES, and toJson writes
 * them in the order of that same list.
 */
package app.data

import app.input.DetailsPageType
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ActionFragmentAdapter : Adapter<GameDetails> {
    /**
     * The index of each name here is its branch number in fromJson, so reordering this list remaps
     * the fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameDetails {
        var gameId: Int? = null
        var detailsPageType: DetailsPageType? = null
        var unifiedEntityId: String? = null
        var title: String? = null
        var tags: List<ItemPayload>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> gameId = IntAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    val rawValue: String = StringAdapter.fromJson(reader, customScalarAdapters)
                    // A raw value that matches no constant does not cause an error: the page type
                    // becomes UNKNOWN__.
                    detailsPageType = DetailsPageType.values().firstOrNull { it.rawValue == rawValue } ?: DetailsPageType.UNKNOWN__
                }
                2 -> unifiedEntityId = StringAdapter.fromJson(reader, customScalarAdapters)
                3 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Each tag is read as a JSON object inside an array, and the whole field may be
                // JSON null.
                4 -> tags = ItemPayloadAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id, page type or entity id throws IllegalStateException. The tag list is
        // copied into a mutable list, and a null list stays null.
        return GameDetails(
            gameId = checkNotNull(gameId) { StringDecoder.decode("") },
            detailsPageType = checkNotNull(detailsPageType) { StringDecoder.decode("") },
            unifiedEntityId = checkNotNull(unifiedEntityId) { StringDecoder.decode("") },
            title = title,
            tags = tags?.toMutableList(),
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GameDetails) {
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.gameId)
        writer.name(StringDecoder.decode(""))
        // The enum is written as its raw value. A page type that fell back to UNKNOWN__ therefore
        // writes that constant's raw value, not the string that was first read.
        writer.value(value.detailsPageType.rawValue)
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.unifiedEntityId)
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name(StringDecoder.decode(""))
        ItemPayloadAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.tags)
    }
}
