/*
 * Reads and writes a BodyValue as a JSON object with two optional string fields. fromJson fills
 * whichever fields arrive, so a missing or null field leaves null in the result instead of
 * throwing. toJson writes both pairs into an object the caller has already opened.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NullablePairAdapter: Adapter<BodyValue> {
  private val fieldNames = listOf(
    StringDecoder.decode(""),
    StringDecoder.decode("")
  )
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      BodyValue {
    var typename: String? = null
    var otherValue: String? = null
    while (true) {
      when (reader.selectName(fieldNames)) {
        // Index 0 of fieldNames fills BodyValue.first, and index 1 fills second, despite the local
        // variable names.
        0 -> otherValue = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> typename = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // No non-null assertions are made here, so an empty object yields a BodyValue with both fields
    // null.
    return BodyValue(
        first = otherValue,
        second = typename
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
      BodyValue) {
    // second is written before first, and each name comes from its own decode call instead of from
    // fieldNames.
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.second)
    writer.name(StringDecoder.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
  }
}
