/*
 * Maps a RawValueEnum2 to and from a JSON string: reading passes the string from
 * JsonReadHelper.readString to fromRawValue, and writing emits rawValue.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.RawValueEnum2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object Y1ScalarAdapter : Adapter<RawValueEnum2> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): RawValueEnum2 {
    // fromRawValue receives the string unchanged, because this adapter does no check of its own
    // before the call.
    return RawValueEnum2.Companion.fromRawValue(JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode("")))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RawValueEnum2
  ) {
    // L2InputAdapter's optionJ field reaches this line through nullable().optional().
    writer.value(value.rawValue)
  }
}
