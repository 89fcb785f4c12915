/*
 * Maps a Priority2 to and from a bare JSON value. fromJson reads a string through
 * JsonReadHelper.readString and passes it to Priority2.parse, and toJson writes content.value back
 * with a single writer.value call.
 */
package adapters

import app.adapters.JsonReadHelper
import app.input.Priority2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object Priority2Adapter : Adapter<Priority2> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): Priority2 {
    val value = JsonReadHelper.readString(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""))
    return Priority2.parse(value)
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: Priority2) {
    writer.value(content.value)
  }
}
