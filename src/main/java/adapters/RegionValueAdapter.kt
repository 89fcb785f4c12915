/*
 * Carries a RegionValue across JSON as a single value. fromJson pulls a string via
 * JsonReadHelper.readString and returns RegionValue.parse of it, and toJson emits content.value
 * through one writer.value call.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.RegionValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RegionValueAdapter : Adapter<RegionValue> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): RegionValue {
    val value = JsonReadHelper.readString(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""))
    return RegionValue.parse(value)
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: RegionValue) {
    writer.value(content.value)
  }
}
