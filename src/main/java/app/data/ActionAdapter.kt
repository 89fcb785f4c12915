/*
 * Converts a NodeFragment to and from Apollo JSON. fromJson first scans the object for one
 * required string field. It then rewinds the reader, and if a type condition built from five names
 * holds for that string and the operation variables, it parses the same object again with
 * ResultRecordAdapter. toJson writes the string field, then lets ResultRecordAdapter add its
 * fields when node is present.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object ActionAdapter : Adapter<NodeFragment> {
  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      NodeFragment {
    var title: String? = null
    // selectName gives the index of a listed name; any other result ends the loop.
    while(true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    checkNotNull(title) {
      StringDecoder.decode("")
    }
    // Rewinding lets ResultRecordAdapter read the object from its start rather than from where the
    // scan stopped.
    reader.rewind()
    var node: CountedLabel? = null
    if(possibleTypes(StringDecoder.decode(""),
        StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
        StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), title)) {
      node = ResultRecordAdapter.fromJson(reader, customScalarAdapters)
      }

    return NodeFragment(title, node)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NodeFragment
  ) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    // A null node writes nothing more, which matches fromJson leaving node null when the type test
    // fails.
    if (value.node != null) {
      ResultRecordAdapter.toJson(writer, customScalarAdapters, value.node)
    }
  }
}
