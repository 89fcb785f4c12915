/*
 * Writes a TripleOptionalInput as up to three pairs, in the order populationRequest, minimumOfK,
 * minimumValue, each only when Present. KeyedPairValueAdapter and OffsetValueAdapter both nest it.
 * Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput2
import app.input.TripleOptionalInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object TripleOptionalInputAdapter : Adapter<TripleOptionalInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): TripleOptionalInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * For example, minimumOfK = Present(3) with the other two Absent gives a single pair with 3.
   * Present(null) would give the key with null instead.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: TripleOptionalInput) {
    if (content.populationRequest is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // populationRequest is a nested FilterInput2 object. obj() supplies the braces around
      // FilterInput2Adapter's pairs.
      FilterInput2Adapter.obj().nullable().optional().toJson(writer, adapters, content.populationRequest as Optional.Present<FilterInput2?>)
    }
    if (content.minimumOfK is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // NullableIntAdapter writes a JSON integer, or null for Present(null).
      NullableIntAdapter.optional().toJson(writer, adapters, content.minimumOfK as Optional.Present<Int?>)
    }
    if (content.minimumValue is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // minimumValue uses the same Int handling as minimumOfK and is always written after it.
      NullableIntAdapter.optional().toJson(writer, adapters, content.minimumValue as Optional.Present<Int?>)
    }
  }
}
