/*
 * Reads and writes an ImageFragment holding a single url through Apollo's Adapter interface. It
 * reads fields by index until no listed name remains and writes the one field back.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringValueAdapter : Adapter<ImageFragment> {


    val SIZE = 8

    private val FIELD_NAMES =
        listOf(
            StringDecoder4.decode(""),
        )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ImageFragment {
        var url: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // url is required: an object without the field throws NullPointerException here rather
        // than yielding an image with no url.
        return ImageFragment(
            url = url!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ImageFragment)   {
        writer.name(StringDecoder4.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
