/*
 * Converts a Direction to and from its raw string. Reading goes through JsonReadHelper and
 * DirectionLookup, and writing emits rawValue. It also hosts decode, which returns its argument
 * unchanged; ColorSpaceAdapter, D0ScalarAdapter and F0ScalarAdapter use it for their read
 * arguments too.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.Direction
import app.input.DirectionLookup
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object DecodingH0ScalarAdapter : Adapter<Direction> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Direction {
    return DirectionLookup.fromRawValue(JsonReadHelper.readString(reader, decode(""), customScalarAdapters, decode("")))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Direction
  ) {
    writer.value(value.rawValue)
  }

  @JvmStatic
  fun decode(s: String): String = s
}
