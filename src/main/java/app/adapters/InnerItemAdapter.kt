/*
 * Reads and writes an InnerItem as one field holding a nullable list of nullable SuccessResult
 * objects, each read by SuccessResult_ResponseAdapter inside its own JSON object.
 */
package app.adapters

import app.graphql.InnerItem
import app.graphql.SuccessResult
import app.graphql.SuccessResult_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object InnerItemAdapter : Adapter<InnerItem> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InnerItem {
        var items: List<SuccessResult?>? = null

        while (reader.selectName(FIELD_NAMES) == 0) {
            // Example: JSON null gives a null list, while [{...}, null] gives two entries with the
            // second null; an absent field also leaves items null.
            items = SuccessResult_ResponseAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
        }

        return InnerItem(items)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InnerItem) {
        writer.name(StringDecoder.decode(""))
        // Writes through the same adapter chain, so a null list goes out as JSON null.
        SuccessResult_ResponseAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
