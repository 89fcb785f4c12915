/*
 * Converts a RatingValue to and from JSON. On read, a string from JsonReadHelper.readString goes
 * to RatingValue.parse. On write, content.value is emitted as one bare value with no field name.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.RatingValue
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object RatingValueAdapter : Adapter<RatingValue> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): RatingValue {
    val value = JsonReadHelper.readString(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""))
    return RatingValue.parse(value)
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: RatingValue) {
    writer.value(content.value)
  }
}
