/*
 * Reads and writes a CountedLabel as a JSON object with four fields through Apollo's Adapter
 * interface. fromJson loops over selectName and sends each matched index to that field's scalar
 * adapter. Any other result ends the loop, and the record is then built. toJson writes the same
 * four names in the same order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ResultRecordAdapter : Adapter<CountedLabel> {
    /**
     * Each list position fixes a when branch in fromJson: 0 is name, 1 is count, 2 is label and 3
     * is url.
     */
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CountedLabel {
      var name: String? = null
      var count: Int? = null
      var label:String? = null
      var url: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
          2 -> label = StringAdapter.fromJson(reader, customScalarAdapters)
          // Only url is read with the nullable adapter, so only this field accepts a JSON null.
          3 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // name, count and label are required: if any of them was absent, !! throws
      // NullPointerException and no record is built, while url may stay null.
      val name_ = name!!
      val count_ = count!!
      val label_ = label!!
      val url_ = url

      return CountedLabel(
        name = name_,
        count = count_,
        label= label_,
        url = url_,
      )
    }

    /**
     * Each name is written directly before its value, and the names follow the order used in
     * RESPONSE_NAMES.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CountedLabel) {
      writer.name(StringDecoder.decode(""))

      StringAdapter. toJson(writer, customScalarAdapters, value.name)
      writer.name(StringDecoder.decode(""))
      IntAdapter .            toJson(writer, customScalarAdapters, value.count)
      writer.name(StringDecoder.decode(""))

      StringAdapter .toJson(writer, customScalarAdapters, value.label)
      writer.name(StringDecoder.decode(""))
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    }
}
