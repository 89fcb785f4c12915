/*
 * Converts a RawValueEnumZ to and from its raw string in Apollo JSON. Reading passes the string
 * from JsonReadHelper to a RawValueLookup that this object holds, and writing emits rawValue.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.RawValueEnumZ
import app.input.RawValueLookup
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object D0ScalarAdapter : Adapter<RawValueEnumZ> {
  /**
   * One lookup is created with the object and reused by every read.
   */
  private val lookup: RawValueLookup = RawValueLookup()

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): RawValueEnumZ {
    return lookup.fromRawValue(JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode("")))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RawValueEnumZ
  ) {
    writer.value(value.rawValue)
  }
}
