/*
 * Reads and writes LabelData, an object with two optional strings that are matched by index in
 * FIELD_NAMES when reading and written back in the same order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LabelAdapter2 : Adapter<LabelData> {
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      LabelData {
    var text: String? = null
    var tag: String? = null
    // The two fields may come in either order, and one missing from the JSON stays null.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> tag = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return LabelData(text, tag)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: LabelData
  ) {
    // Both names are written even when their values are null, so the output always has both keys.
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.tag)
  }
}
