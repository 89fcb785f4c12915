/*
 * Converts between JSON and OptionalStringPair, whose two fields are both optional strings handled
 * by NullableStringAdapter. Missing fields and explicit nulls both end up as null. Because toJson
 * always writes both names, a round trip turns a missing field into an explicit null.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object OptionalStringPairAdapter : Adapter<OptionalStringPair> {
  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalStringPair {
    var first: String? = null
    var second: String? = null
    while (true) {
      // Indexes 0 and 1 follow FIELD_NAMES order; any other result ends the loop.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> first = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        1 -> second = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // No field is required, so an empty object gives a pair of two nulls.
    return OptionalStringPair(
      first = first,
      second = second
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: OptionalStringPair,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.first)
    // Written even when second is null.
    writer.name(DDefaultCreationContinuation.decode(""))
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.second)
  }
}
