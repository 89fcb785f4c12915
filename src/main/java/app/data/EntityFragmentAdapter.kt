/*
 * Maps an ItemFragmentData to and from JSON. fromJson reads four fields in one pass and hands the
 * three nested objects to ArtworkWrapper2Adapter, NavigationActionDataAdapter and NodeAdapter3. It
 * requires only the typename. toJson writes the same four fields in a fixed order, each nested
 * value through the same wrapped adapter used for reading.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object EntityFragmentAdapter : Adapter<ItemFragmentData> {
    /**
     * Position matters: index 0 is the typename, 1 the thumbnail, 2 the link and 3 the owner,
     * matching both the when branches and the order of writes in toJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ItemFragmentData {
        var typename: String? = null
        var thumbnail: ArtworkWrapper2? = null
        var link: NavigationActionData? = null
        var owner: NodeItem? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() turns a JSON null into a null thumbnail, and obj() opens and closes
                // the nested object around ArtworkWrapper2Adapter.
                1 -> thumbnail = ArtworkWrapper2Adapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // obj(true) buffers the nested object so that NavigationActionDataAdapter can
                // rewind the reader and read it again for each of its type conditions.
                2 -> link = NavigationActionDataAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                3 -> owner = NodeAdapter3.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only typename is checked; thumbnail, link and owner stay null when their fields are
        // absent.
        return ItemFragmentData(
            typename = checkNotNull(typename) { StringDecoder.decode("") },
            thumbnail = thumbnail,
            link = link,
            owner = owner,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ItemFragmentData) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name(StringDecoder.decode(""))
        // The write side uses the same obj() and nullable() wrappers as fromJson, so a null
        // thumbnail is written as JSON null.
        ArtworkWrapper2Adapter.obj().nullable().toJson(writer, customScalarAdapters, value.thumbnail)
        writer.name(StringDecoder.decode(""))
        NavigationActionDataAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.link)
        writer.name(StringDecoder.decode(""))
        NodeAdapter3.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
    }
}
