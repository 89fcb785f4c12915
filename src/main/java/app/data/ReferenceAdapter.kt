/*
 * Builds a ZenvaDexProvider from JSON by first reading the required id. It then rewinds the reader
 * so ArtworkAdapter can parse the same object for the artwork part. toJson writes the id field and
 * lets ArtworkAdapter add its fields to that same object without a name of their own.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ReferenceAdapter : Adapter<ZenvaDexProvider> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ZenvaDexProvider {
    var id: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // id: String
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing id fails here with IllegalStateException, and ArtworkAdapter is not called.
    if (id == null) {
      throw IllegalStateException(StringDecoder.decode("").toString())
    }
    // The rewind returns to the start of the object so ArtworkAdapter also sees the keys the loop
    // above has already consumed.
    reader.rewind()
    val artwork = ArtworkAdapter.fromJson(reader, customScalarAdapters)
    return ZenvaDexProvider(
      id = id,
      artwork = artwork
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ZenvaDexProvider) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    ArtworkAdapter.toJson(writer, customScalarAdapters, value.artwork)
  }

  private val FIELD_NAMES: List<String> = listOf(StringDecoder.decode(""))

  const val SIZE = 8
}
