/*
 * Converts NameOnly, a single optional string field, to and from JSON.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameOnlyAdapter : Adapter<NameOnly> {
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NameOnly {
    var name: String? = null
    // An unmatched name ends the loop, and if the field never appears, name stays null.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return NameOnly(name)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NameOnly
  ) {
    // The name is written even for a null value, which gives an explicit JSON null.
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
  }
}
