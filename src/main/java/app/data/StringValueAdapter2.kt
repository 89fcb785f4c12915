/*
 * Converts a StringValue to and from JSON as a single required string field. Reading loops while
 * selectName matches the listed name. If the field never appears, the !! on construction throws
 * NullPointerException. Writing emits the name and the string into the object that the caller has
 * already opened.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object StringValueAdapter2 : Adapter<StringValue> {
  private val fieldNames: List<String> = listOf(StringDecoder4.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      StringValue {
    var `value`: String? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> `value` = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          break@loop
        }
      }
    }
    return StringValue(
        `value` = `value`!!,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: StringValue,
  ) {
    writer.name(StringDecoder4.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.value)
  }
}
