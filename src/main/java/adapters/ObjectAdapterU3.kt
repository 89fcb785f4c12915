/*
 * Writes a PresentValueWrapperB as at most one JSON pair whose value is a nullable list of
 * nullable Tier2 elements. Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.PresentValueWrapperB
import app.input.Tier2
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object ObjectAdapterU3 : Adapter<PresentValueWrapperB> {
  /**
   * Write-only: every call ends in an exception from AdapterErrors.fail.
   */
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): PresentValueWrapperB {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: PresentValueWrapperB) {
    if (content.value is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // optional() unwraps Present, nullable() writes null for a null list, and list() writes an
      // array. Each element goes through Tier2Adapter.nullable(), so a null element becomes null
      // inside the array.
      Tier2Adapter.nullable().list().nullable().optional().toJson(writer, adapters, content.value as Optional.Present<List<Tier2?>?>)
    }
  }
}
