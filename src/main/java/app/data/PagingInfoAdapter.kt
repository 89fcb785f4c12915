package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Adapter serializing [IntValue] and its inline fragments */
object PagingInfoAdapter : Adapter<IntValue> {
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.FYJ(""),
    StringDecoder.FYJ("")
  )

  const val CACHE_SIZE: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): IntValue {
    var count: Int? = null
    var label: String? = null
    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> count = Adapters.NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> label = Adapters.NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return IntValue(
      count = count,
      label = label,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: IntValue,
  ) {
    writer.name(StringDecoder.FYJ(""))
    Adapters.NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)

    writer.name(StringDecoder.FYJ(""))
    Adapters.NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: IntValue,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
