/*
 * Reads and writes a BasicImage as one bare JSON value. fromJson gets a string from
 * JsonReadHelper.readString and returns BasicImage.parse of it, and toJson writes content.value
 * with a single writer.value call.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.BasicImage
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ScalarValueAdapter : Adapter<BasicImage> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): BasicImage {
    val value = JsonReadHelper.readString(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""))
    return BasicImage.parse(value)
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: BasicImage) {
    writer.value(content.value)
  }
}
