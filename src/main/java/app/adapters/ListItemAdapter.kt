/*
 * Reads and writes a ListItem as one string field stored as __typename, both ways through
 * StringAdapter; neither direction opens or closes the JSON object, so the caller must.
 */
package app.adapters

import app.graphql.ListItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ListItemAdapter : Adapter<ListItem> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ListItem {
        var typename: String? = null

        // Stops on the first selectName result other than 0; a repeated field keeps its last
        // value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            typename = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // A missing field throws NullPointerException here.
        return ListItem(__typename = typename!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListItem) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
}
