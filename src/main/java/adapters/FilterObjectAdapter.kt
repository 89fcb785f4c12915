/*
 * Serializes a FilterInput into an Apollo request and supports writing only: reading always throws
 * the error that AdapterErrors.fail builds. toJson walks eight fields in a fixed order, from ids
 * to sortOrder. It writes a name and a value only for each field that is Optional.Present, and
 * every value goes through NullableAnyAdapter, so none of them is checked against a typed adapter
 * here.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

object FilterObjectAdapter : Adapter<FilterInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): FilterInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: FilterInput) {
    // An absent ids leaves its key out, while Present(null) writes the key with a JSON null.
    if (content.ids is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.ids as Optional.Present<Any?>)
    }
    if (content.status is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.status as Optional.Present<Any?>)
    }
    // createdAfter and createdBefore are written separately, each only when it is present.
    if (content.createdAfter is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.createdAfter as Optional.Present<Any?>)
    }
    if (content.createdBefore is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.createdBefore as Optional.Present<Any?>)
    }
    if (content.tags is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.tags as Optional.Present<Any?>)
    }
    // For example, with limit as Present(20) and offset absent, this writes one limit pair holding
    // 20 and no offset key.
    if (content.limit is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.limit as Optional.Present<Any?>)
    }
    if (content.offset is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.offset as Optional.Present<Any?>)
    }
    // When present, sortOrder is the last pair written.
    if (content.sortOrder is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.sortOrder as Optional.Present<Any?>)
    }
  }
}
