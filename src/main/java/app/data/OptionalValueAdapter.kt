/*
 * Maps Tagline to and from an Apollo JSON object holding one optional string.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Adapter serializing [Tagline] and its inline fragments */
object OptionalValueAdapter : Adapter<Tagline> {
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.decode("")
  )

  const val CACHE_SIZE: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Tagline {
    // Stays null when the key is absent, so a missing field and an explicit JSON null both produce
    // Tagline(null); no presence check is made.
    var tagline: String? = null
    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> tagline = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return Tagline(
      tagline = tagline,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Tagline,
  ) {
    // The field is always written, as an explicit null when tagline is null, inside an object the
    // caller began.
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.tagline)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Tagline,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
