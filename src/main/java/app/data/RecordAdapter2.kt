/*
 * Converts ArticleData to and from JSON through Apollo's Adapter interface. fromJson matches each
 * incoming field by its index in FIELD_NAMES and hands nested values to ToggleValueAdapter and
 * DetailsAdapter, wrapped for objects, nulls and lists. toJson writes the five fields in the same
 * order with the same wrappers.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object RecordAdapter2 : Adapter<ArticleData> {


    val SIZE = 8

    /**
     * Indices 0 to 4 map to title, subtitle, summary, items and owner in fromJson, so this order
     * must match that mapping.
     */
    private val FIELD_NAMES =
        listOf(
            StringDecoder4.decode(""),
            StringDecoder4.decode(""),
            StringDecoder4.decode(""),
            StringDecoder4.decode(""),
            StringDecoder4.decode(""),
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ArticleData {
        var title: String? = null
        var subtitle: String? = null
        var summary: String? = null
        var items: List<ToggleValue?>? = null
        var owner: Details? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> subtitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> summary = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Read the wrappers from the inside out. obj() reads each element as a JSON
                // object, and the inner nullable() allows null elements. list() reads the array,
                // and the outer nullable() allows the whole field to be null. Both null and [null,
                // {...}] are accepted.
                3 -> items = ToggleValueAdapter.obj()
                    .nullable()
                    .list()
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                // owner is a single object that may be null, so it takes only obj() and
                // nullable().
                4 -> owner = DetailsAdapter.obj()
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // title is the only required field: a response without it throws NullPointerException
        // here, while the other fields stay null when absent.
        return ArticleData(
            title = title!!,
            subtitle = subtitle,
            summary = summary,
            items = items,
            owner = owner,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ArticleData)   {
        writer.name(StringDecoder4.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name(StringDecoder4.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.subtitle)
        writer.name(StringDecoder4.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.summary)
        writer.name(StringDecoder4.decode(""))
        ToggleValueAdapter.obj()
            .nullable()
            .list()
            .nullable()
            .toJson(writer, customScalarAdapters, value.items)
        writer.name(StringDecoder4.decode(""))
        DetailsAdapter.obj()
            .nullable()
            .toJson(writer, customScalarAdapters, value.owner)
    }
}
