/*
 * Converts NameValue to and from JSON using a single optional string field. fromJson reads keys
 * until selectName returns anything other than 0, so a stays null when the key is absent or its
 * value is JSON null. toJson always writes the field and uses NullableStringAdapter to emit null
 * when there is no value.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameAdapter : Adapter<NameValue> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NameValue {
    var a: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // a?: String?
        0 -> a = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No required-field check is made, so an empty object yields NameValue(null).
    return NameValue(
      a
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NameValue) {
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.a)
  }

  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  const val SIZE = 8
}
