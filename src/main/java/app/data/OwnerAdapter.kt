/*
 * Maps a Group to and from JSON as a required string plus an optional nested owner object, which
 * is read and written through OwnerRefAdapter. fromJson accepts the two keys in any order and
 * stops at the first selectName result other than 0 or 1. toJson writes both fields in list order
 * and emits the owner as JSON null when it is absent.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object OwnerAdapter : Adapter<Group> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Group {
    var a: String? = null
    var b: Owner? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // a: String
        0 -> a = StringAdapter.fromJson(reader, customScalarAdapters)
        // b: Owner?
        1 -> b = OwnerRefAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // a!! throws NullPointerException when the string key never appeared, while b may legitimately
    // remain null.
    return Group(
      a!!,
      b
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Group) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.a)
    writer.name(StringDecoder.decode(""))
    OwnerRefAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.b)
  }

  /**
   * Index 0 is the string and index 1 is the owner, matching the cases in fromJson.
   */
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""), StringDecoder.decode(""))

  const val SIZE = 8
}
