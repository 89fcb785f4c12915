/*
 * Maps ListHolder to and from a JSON object with two optional members: a nested holder object and
 * a list of items. fromJson fills locals by field index until selectName returns any other result,
 * then builds the holder. toJson writes the same names in the same order and passes each value to
 * composed Apollo adapters.
 */
package app.adapters

import app.graphql.HolderDetail
import app.graphql.ListHolder
import app.graphql.ListItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ListHolderAdapter : Adapter<ListHolder> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ListHolder {
        var holder: HolderDetail? = null
        var items: List<ListItem?>? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // obj(true) asks for the buffered object wrapper, and nullable turns a JSON null
                // into a null holder.
                0 -> holder = HolderDetailAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                // The wrappers apply from the inside out: each item may be null, and the list
                // itself may be null, so both [null] and null are accepted.
                1 -> items = ListItemAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // A field that never appeared stays null and is passed to ListHolder
                    // unchanged.
                    return ListHolder(holder, items)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ListHolder) {
        writer.name(StringDecoder.decode(""))
        HolderDetailAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.holder)
        writer.name(StringDecoder.decode(""))
        ListItemAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
