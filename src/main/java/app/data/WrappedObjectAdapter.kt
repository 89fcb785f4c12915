/*
 * Converts WrappedObjectData, which carries one required LeaderboardItem stored under a single
 * JSON field. In both directions the nested value goes through ItemImageAdapter wrapped by
 * obj(true), so it is read and written as its own nested JSON object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object WrappedObjectAdapter : Adapter<WrappedObjectData> {
    fun write(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrappedObjectData) {
        writer.name(ShowData.decode(""))
        // Writing uses the same wrapped adapter as reading, so output has the same nested shape
        // that fromJson expects.
        ItemImageAdapter.obj(true).toJson(
            writer = writer,
            customScalarAdapters = customScalarAdapters,
            value = value.leaderboardItem
        )
    }

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrappedObjectData {
        var leaderboardItem: LeaderboardItem? = null

        while (true) {
            val fieldIndex: Int = reader.selectName(names = WrappedObjectAdapter.RESPONSE_NAMES)
            // If the field never appears, leaderboardItem is still null when the loop ends, and
            // the !! in the else branch throws NullPointerException instead of building the
            // object.
            when (fieldIndex) {
                0 -> {
                    // obj(true) asks for the buffered object wrapper, which lets ItemImageAdapter
                    // rewind inside the nested object while reading it.
                    leaderboardItem = ItemImageAdapter.obj(true)
                        .fromJson(reader = reader, customScalarAdapters = customScalarAdapters)

                    continue
                }

                else -> return WrappedObjectData(
                    leaderboardItem = leaderboardItem!!
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrappedObjectData) {
        write(writer, customScalarAdapters, value)
    }

    private val RESPONSE_NAMES: List<String> = listOf(
        ShowData.decode("")
    )
}
