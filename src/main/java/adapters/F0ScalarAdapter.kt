/*
 * Converts a Mode2 to and from its raw string in Apollo JSON. Reading resolves the string from
 * JsonReadHelper through ModeLookup, and writing emits rawValue. Reads take their helper arguments
 * from DecodingH0ScalarAdapter.decode.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.Mode2
import app.input.ModeLookup
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object F0ScalarAdapter : Adapter<Mode2> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Mode2 {
    return ModeLookup.fromRawValue(JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode("")))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Mode2
  ) {
    writer.value(value.rawValue)
  }
}
