/*
 * Rejects both directions: reading throws the readNotSupported error, and writing ends in
 * NullPointerException after the value passes through ValueChecker.check.
 */
package adapters

import app.adapters.AdapterErrors
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import checks.ValueChecker

object UnsupportedAdapterR1 : Adapter<Any> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Any {
    // Reading always throws, whatever JSON the reader holds.
    throw AdapterErrors.readNotSupported(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode(""), DecodingH0ScalarAdapter.decode(""))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Any
  ) {
    // The check comes first, so any exception it raises replaces the NullPointerException.
    ValueChecker.check(value)
    // Writing this type always fails.
    throw NullPointerException()
  }
}
