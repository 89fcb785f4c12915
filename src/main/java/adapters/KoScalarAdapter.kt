/*
 * Maps a KoValue to and from a JSON string: reading goes through JsonReadHelper.readString and
 * KoValue.fromRawValue, and writing emits rawValue.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.KoValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object KoScalarAdapter : Adapter<KoValue> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): KoValue {
    return KoValue.Companion.fromRawValue(JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode("")))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: KoValue
  ) {
    // Emitted as a bare value, so a caller such as an input adapter must write the field name
    // first.
    writer.value(value.rawValue)
  }
}
