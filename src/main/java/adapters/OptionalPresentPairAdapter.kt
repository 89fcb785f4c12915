/*
 * Writes the two optional fields of an OptionalPresentPair, pagination and then perPage, into an
 * object the caller already has open. Absent fields are left out entirely, and fromJson always
 * throws the AdapterErrors.fail result.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.OptionalPresentPair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object OptionalPresentPairAdapter : Adapter<OptionalPresentPair> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): OptionalPresentPair {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: OptionalPresentPair) {

    if(content.pagination is Optional.Present) {
      writer.name(StringDecoder.decode(""))
        // pagination passes through obj(), so a non-null value is written as a nested object by
        // PairFirstAdapter, while Present(null) is written as null.
        PairFirstAdapter.obj().nullable().optional().toJson(writer,adapters, content.pagination)
      }
    if(content.perPage is Optional.Present) {
      writer.name(StringDecoder.decode(""))
        // perPage has no obj() wrapper, so it is written as a bare number or null. For example,
        // Present(20) writes 20 and Present(null) writes null.
        NullableIntAdapter.optional().toJson(writer,adapters, content.perPage)
      }
     
    }
}
