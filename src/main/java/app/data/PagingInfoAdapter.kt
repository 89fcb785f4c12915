/*
 * Maps PagingInfo, an optional integer count and an optional string label, to and from an Apollo
 * JSON object. Reading dispatches on the index of each matched key, and writing emits both fields
 * in the same order, null or not.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

/** Adapter serializing [PagingInfo] and its inline fragments */
object PagingInfoAdapter : Adapter<PagingInfo> {
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.decode(""),
    StringDecoder.decode("")
  )

  const val CACHE_SIZE: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PagingInfo {
    var count: Int? = null
    var label: String? = null
    // The position of each name in KEYS decides the branch: the first fills count, the second
    // fills label. Repeated keys overwrite, absent keys leave the field null, and any result other
    // than 0 or 1 ends the loop.
    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> count = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        1 -> label = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return PagingInfo(
      count = count,
      label = label,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PagingInfo,
  ) {
    // Both names are always written, so a null count or label appears as an explicit JSON null;
    // the caller owns the enclosing object.
    writer.name(StringDecoder.decode(""))
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.count)

    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.label)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: PagingInfo,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
