/*
 * Converts a WrapperFragmentData to and from JSON with one optional nested object field. Both
 * directions go through DetailsAdapter wrapped by obj() and nullable(), which together handle the
 * nested object and a JSON null in its place.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object WrapperFragmentAdapter : Adapter<WrapperFragmentData> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrapperFragmentData {
      var item: Details? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> item = DetailsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing item is not an error; item stays null and the object is still built.
      val item_ = item

      return WrapperFragmentData(
        item = item_,
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrapperFragmentData) {
      writer.name(StringDecoder.decode(""))
      // The name is always written, so a null item goes out as a JSON null through the nullable
      // wrapper rather than being left out.
      DetailsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.item)
    }
}
