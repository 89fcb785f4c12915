/*
 * Maps a ModeValue to and from a JSON string: fromJson hands the string from
 * JsonReadHelper.readString to ModeValue.fromRawValue, and toJson writes rawValue back.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.ModeValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object GoScalarAdapter : Adapter<ModeValue> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): ModeValue {
    return ModeValue.Companion.fromRawValue(JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode("")))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ModeValue
  ) {
    // Written as a bare value with no name, so the caller must already have written the field
    // name.
    writer.value(value.rawValue)
  }
}
