/*
 * Converts PageData to and from JSON. It has a required page number, an optional list of optional
 * items and a required info object. fromJson gathers the three fields, passing each list element
 * to ItemDataAdapter and the info object to FullPageInfoAdapter, and then checks page and info.
 * toJson writes them back in list order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object InfoDataAdapter : Adapter<PageData> {
    /**
     * Index 0 is page, 1 is items and 2 is info, in both fromJson and toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PageData {
        var page: Int? = null
        var items: List<ItemData?>? = null
        var info: FullPageInfo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> page = IntAdapter.fromJson(reader, customScalarAdapters)
                // The outer nullable() lets the whole list be null, list() walks the array, the
                // inner nullable() allows null elements, and obj() wraps each element object for
                // ItemDataAdapter.
                1 -> items = ItemDataAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                2 -> info = FullPageInfoAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // page and info are required but items is not. Example: page 2 with an info object and no
        // items gives a PageData whose items is null.
        return PageData(
            page = checkNotNull(page) { StringDecoder.decode("") },
            items = items,
            info = checkNotNull(info) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PageData) {
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.page)
        writer.name(StringDecoder.decode(""))
        // The write chain mirrors the read chain, so null elements and a null list both come out
        // as JSON null.
        ItemDataAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
        writer.name(StringDecoder.decode(""))
        FullPageInfoAdapter.obj().toJson(writer, customScalarAdapters, value.info)
    }
}
