/*
 * Converts a BasicImage to and from JSON as two optional string fields, url and altText. Reading
 * maps each name by its position in the list, index 0 to url and 1 to altText. Either field may
 * come in any order, and a missing one stays null. Writing always emits both, in that order, with
 * null values as JSON null.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object TextPairAdapter : Adapter<BasicImage> {
  /**
   * The order of this list fixes the indices used by the when below.
   */
  private val fieldNames: List<String> = listOf(StringDecoder4.decode(""), StringDecoder4.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BasicImage {
    var url: String? = null
    var altText: String? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> url = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> altText = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          break@loop
        }
      }
    }
    return BasicImage(
        url = url,
        altText = altText,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: BasicImage,
  ) {
    writer.name(StringDecoder4.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.url)
    writer.name(StringDecoder4.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.altText)
  }
}
