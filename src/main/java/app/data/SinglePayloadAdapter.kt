/*
 * Maps a SinglePayload to and from JSON through one nested object field, which ObjectFieldsAdapter
 * handles. Reading keeps the last matching value and stops at the first name outside the list.
 * When the field is missing, the payload is null.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

public object SinglePayloadAdapter : Adapter<SinglePayload> {
  private val fieldNames: List<String> = listOf(StringDecoder4.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      SinglePayload {
    var payload: PinotEntityConnectionHolder? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        // obj(true) buffers the nested object so that an inner adapter can rewind within it, and
        // nullable() lets a JSON null become a null payload.
        0 -> payload =
            ObjectFieldsAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        else -> {
          break@loop
        }
      }
    }
    return SinglePayload(
        payload = payload,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: SinglePayload,
  ) {
    writer.name(StringDecoder4.decode(""))
    ObjectFieldsAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.payload)
  }
}
