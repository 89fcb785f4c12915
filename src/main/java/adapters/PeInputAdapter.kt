/*
 * Writes an OptionalLabelInput as JSON and refuses to read one. Its one optional field holds a
 * nullable list of RegionValue, and RegionValueAdapter writes each element.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.OptionalLabelInput
import app.input.RegionValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object PeInputAdapter : Adapter<Any> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Any {
    // Reading this input type is unsupported and always throws.
    throw AdapterErrors.readNotSupported(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode(""), DecodingH0ScalarAdapter.decode(""))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Any
  ) {
    value as OptionalLabelInput
    // With Present(listOf(a, b)) this writes the name and then a two-element array. With
    // Present(null) it writes the name and then null. With Absent it writes nothing.
    if (value.value is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      RegionValueAdapter.list().nullable().optional().toJson(writer, customScalarAdapters, value.value as Optional.Present<List<RegionValue>?>)
    }
  }
}
