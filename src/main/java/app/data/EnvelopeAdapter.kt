/*
 * Decodes and encodes an Envelope by reading its typename, rewinding, and letting ContentAdapter
 * parse the same object into the content fragment. Output puts the typename field first, followed
 * by whatever ContentAdapter writes.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object EnvelopeAdapter : Adapter<Envelope> {

  val SIZE: Int = 8

  private val FIELD_NAMES : List<String> = listOf(
     StringPool.get(""),
  )

  /**
   * The reader must already be inside the object and must support rewind, since nothing here opens
   * the object and the fragment pass starts again from its first field.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Envelope {
    var typename : String? = null
    var content : Content? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> typename  = StringAdapter .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Without a typename the read fails with IllegalStateException, and ContentAdapter is never
    // called.
    if (typename == null) throw IllegalStateException(StringPool.get("").toString())
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    content = ContentAdapter.fromJson(reader, customScalarAdapters)

    return Envelope(
      typename = typename,
      content = content
    )
  }

  override fun toJson(writer: JsonWriter, sdk: CustomScalarAdapters, value: Envelope) {
    writeValue(writer, sdk, value)
  }
  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Envelope) {
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.typename)
    ContentAdapter.toJson(writer, customScalarAdapters, value.content)
  }
}
