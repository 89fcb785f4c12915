/*
 * Reads and writes an Edge2 through Apollo's JSON reader and writer: fromJson collects a required
 * cursor string and an optional node parsed by ConditionalFragmentAdapter, and toJson emits the
 * same two fields in the same order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ContentAdapter2 : Adapter<Edge2> {
    private val FIELD_NAMES = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Edge2 {
        var cursor: String? = null
        var node: CarouselSectionItem? = null

        while (true) {
            // selectName gives the index of the matched key within FIELD_NAMES, so index 0 fills
            // cursor and index 1 fills node.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> cursor = StringAdapter.fromJson(reader, customScalarAdapters)
                // obj(true) buffers the nested object so the inner adapter can rewind over it, and
                // nullable() lets a JSON null through as a null node.
                1 -> node = ConditionalFragmentAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing cursor makes the !! throw NullPointerException, while a missing node just
        // stays null.
        return Edge2(
                cursor = cursor!!,
                node = node
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: Edge2) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.cursor)
        writer.name(StringDecoder.decode(""))
        ConditionalFragmentAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
}
