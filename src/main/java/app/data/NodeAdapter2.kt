/*
 * Builds a Node from JSON in two reads. The name is picked out first, then the reader is rewound
 * so MetadataAdapter can parse the same object into metadata. Writing puts the name field before
 * MetadataAdapter's output.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeAdapter2 : Adapter<Node> {

  val SIZE: Int = 8

  private val FIELD_NAMES : List<String> = listOf(
     StringPool.get(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Node {
    var name : String? = null
    var metadata : NodeMetadata? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> name  = StringAdapter .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Unlike the non-null check in LabelAdapter, a missing name raises IllegalStateException
    // rather than NullPointerException.
    if (name == null) throw IllegalStateException(StringPool.get("").toString())
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    // Assigned unconditionally, so the initial null is always replaced by MetadataAdapter's
    // result.
    metadata = MetadataAdapter.fromJson(reader, customScalarAdapters)

    return Node(
      name = name,
      metadata = metadata
    )
  }

  override fun toJson(writer: JsonWriter, sdk: CustomScalarAdapters, value: Node) {
    writeValue(writer, sdk, value)
  }
  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Node) {
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.name)
    MetadataAdapter.toJson(writer, customScalarAdapters, value.metadata)
  }
}
