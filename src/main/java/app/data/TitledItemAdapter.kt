/*
 * Reads a GameSummaryItem in two passes over the same JSON object. The first pass finds the
 * required type name, then the reader rewinds so that ItemAdapter can parse the whole object
 * again. Writing emits the type name and lets ItemAdapter write its fields into the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object TitledItemAdapter: Adapter<GameSummaryItem> {
  private val fieldNames = listOf(
    StringDecoder.decode("")
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GameSummaryItem {
    var typename: String? = null
    while (true) {
      // The loop stops at the first name that does not match, so the type name has to come before
      // any other field.
      when (reader.selectName(fieldNames)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name throws IllegalStateException with the decoded message.
    checkNotNull(typename) {
      StringDecoder.decode("").toString()
    }
    // rewind() only works on a reader that buffered the object, such as one produced through
    // obj(true). Without it, ItemAdapter would start after the fields already consumed.
    reader.rewind()
    val it = ItemAdapter.fromJson(reader, customScalarAdapters)
    return GameSummaryItem(typename, it)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
      GameSummaryItem) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    // ItemAdapter writes into the object that is already open, so its pairs follow the type name
    // without a nested object.
    ItemAdapter.toJson(writer, customScalarAdapters, value.gameSummary)
  }
}
