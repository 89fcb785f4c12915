/*
 * Converts an ImageValue to and from a GraphQL JSON object that carries one required string field,
 * for the Apollo runtime to call while reading or writing responses. Reading matches each field
 * name against fieldNames, and writing emits the same single pair.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ArtworkAdapter: Adapter<ImageValue> {
  private val fieldNames = listOf(
    StringDecoder.decode("")
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ImageValue {
    var url: String? = null
    while (true) {
      // Index 0 stores the string, and any other result from selectName ends the loop.
      when (reader.selectName(fieldNames)) {
        0 -> url = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // url!! throws NullPointerException when the field never arrived.
    return ImageValue(
        url = url!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
      ImageValue) {
    // Only the name/value pair is written, so the caller must already have opened the enclosing
    // object.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.url)
  }
}
