/*
 * Writes an OptionalPresentWrapper as at most one pair: the wrapper field as a nullable array of
 * nullable RegionValue elements. PageInputAdapter nests it under the segment field. Reading always
 * throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.RegionValue
import input.OptionalPresentWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.optional

object OptionalWeAdapter : Adapter<OptionalPresentWrapper> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): OptionalPresentWrapper {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: OptionalPresentWrapper) {
    // An Absent wrapper writes no key. Present(null) writes the key followed by null.
    if (content.wrapper is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // Each element goes through RegionValueAdapter.nullable(), so a list such as [r, null] is
      // written as r's output followed by null.
      RegionValueAdapter.nullable().list().nullable().optional().toJson(writer, adapters, content.wrapper as Optional.Present<List<RegionValue?>?>)
    }
  }
}
