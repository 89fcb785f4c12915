/*
 * Converts an ItemHolder, whose single innerItem field is required, using InnerItemAdapter wrapped
 * by obj() with no nullable() step in either direction.
 */
package app.adapters

import app.graphql.InnerItem
import app.graphql.ItemHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object SingleItemAdapter : Adapter<ItemHolder> {
    /**
     * A repeated field keeps the last value read. Once no listed field remains, innerItem!! throws
     * a NullPointerException if the field never appeared.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemHolder {
        var innerItem: InnerItem? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> innerItem = InnerItemAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> return ItemHolder(innerItem = innerItem!!)
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemHolder) {
        writer.name(StringDecoder.decode(""))
        InnerItemAdapter.obj().toJson(writer, customScalarAdapters, value.innerItem)
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
