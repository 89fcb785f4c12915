/*
 * Converts BasicImageItem to and from Apollo JSON, pairing a required typename with one fragment
 * that TextPairAdapter always reads and writes. Reading finds the typename first, rewinds, then
 * hands the whole object to TextPairAdapter; writing follows the same order inside an object the
 * caller opened.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Adapter serializing [BasicImageItem] and its inline fragments */
object EntityAdapter : Adapter<BasicImageItem> {
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.decode("")
  )

  const val CACHE_SIZE: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BasicImageItem {

    var typename: String? = null
    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // A missing typename throws IllegalStateException before any fragment is parsed.
    check(typename != null) {
      StringDecoder.decode("")
    }
    reader.rewind()
    // Unlike a conditional fragment, basicImage is parsed for every typename, so the result always
    // carries it.
    val basicImage = TextPairAdapter.fromJson(reader, customScalarAdapters)
    return BasicImageItem(
      typename = typename,
      basicImage = basicImage,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: BasicImageItem,
  ) {
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    // Written unconditionally, into the same JSON object as the typename.
    TextPairAdapter.toJson(
      writer = writer,
      customScalarAdapters = customScalarAdapters,
      value = value.basicImage,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: BasicImageItem,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
