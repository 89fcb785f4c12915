/*
 * Apollo adapter for NodeItem. fromJson first scans the object for its type name and title, then
 * rewinds. If the type name satisfies the possibleTypes condition, it hands the same object to
 * TitledItemAdapter for the embedded fragment. toJson writes both fields and then the fragment's
 * fields into the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

public object NodeAdapter3 : Adapter<NodeItem> {
  /**
   * The list order sets the indices that fromJson handles: entry 0 fills __typename and entry 1
   * fills title.
   */
  private val NAMES: List<String> = listOf(StringDecoder.decode(""),
      StringDecoder.decode(""))

  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters,
  ): NodeItem {
    var __typename: String? = null
    var title: String? = null
    var node: GameSummaryItem? = null
    while (true) {
      // Any result from selectName other than 0 or 1 ends the first pass.
      when (reader.selectName(NAMES)) {
        0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing type name throws IllegalStateException, because the fragment check below needs it.
    checkNotNull(__typename) {
      StringDecoder.decode("")
    }
    // Rewinding returns the reader to the start of the object, so TitledItemAdapter reads the
    // fields from the beginning again.
    reader.rewind()
    node = TitledItemAdapter.takeIf {
      possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), __typename)
    }?.fromJson(reader, customScalarAdapters)

    return NodeItem(
        __typename = __typename,
        title = title!!,
        node = node
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: NodeItem,
  ) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.title)
    // When node is null, no fragment fields are written and the object holds only the two names
    // above.
    value.node?.let { TitledItemAdapter.toJson(writer, customScalarAdapters, it) }
  }
}
