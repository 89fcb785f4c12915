/*
 * Converts ContainerData, an object with one optional nested object field, to and from JSON,
 * handing the nested object to ContainerAdapter.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ContainerAdapter2 : Adapter<ContainerData> {
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ContainerData {
    var item: BasicImageWrapper? = null
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        // obj(true) wraps ContainerAdapter as a buffered object adapter, and nullable() lets a
        // JSON null give a null item; if the field is absent, item also stays null.
        0 -> item = ContainerAdapter.obj(true).nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    return ContainerData(item)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ContainerData
  ) {
    // The field name is written even when item is null, so the output always has the key.
    writer.name(StringDecoder.decode(""))
    ContainerAdapter.obj(true).nullable().toJson(writer, customScalarAdapters,
        value.item)
  }
}
