/*
 * Reads and writes a ProfileGate holding one required string. fromJson keeps the last value seen
 * for its single key and stops once selectName returns anything other than 0. toJson writes that
 * one field under a single name.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TagAdapter2 : Adapter<ProfileGate> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileGate {
    var a: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // a: String
        0 -> a = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // a!! throws NullPointerException when the object lacks the key.
    return ProfileGate(
      a!!
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileGate) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.a)
  }

  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  const val SIZE = 8
}
