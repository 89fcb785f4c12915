/*
 * Reads and writes an IntValue for Apollo through a single nullable integer field. Reading loops
 * over the object's names and keeps the integer when the listed name appears; it leaves the
 * integer null when the field is absent or null. Writing always emits the field, so a null value
 * becomes JSON null.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object IntValueAdapter : Adapter<IntValue> {
  private val fieldNames: List<String> = listOf(StringDecoder4.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      IntValue {
    var intValue: Int? = null
    loop@ while (true) {
      when (reader.selectName(fieldNames)) {
        0 -> intValue = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> {
          break@loop
        }
      }
    }
    return IntValue(
        intValue = intValue,
    )
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: IntValue,
  ) {
    writer.name(StringDecoder4.decode(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.intValue)
  }
}
