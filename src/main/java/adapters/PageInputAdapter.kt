/*
 * Writes a PageInput as up to two nested objects: segment through OptionalWeAdapter, then orderBy
 * through SevenFieldInputAdapter. PairFirstAdapter places this object under its page field.
 * Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.PageInput
import app.input.SevenFieldInput
import input.OptionalPresentWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object PageInputAdapter : Adapter<PageInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): PageInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * segment is always written before orderBy when both are Present.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: PageInput) {
    if (content.segment is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // obj() supplies the braces that OptionalWeAdapter does not write itself, and nullable()
      // turns Present(null) into null.
      OptionalWeAdapter.obj().nullable().optional().toJson(writer, adapters, content.segment as Optional.Present<OptionalPresentWrapper?>)
    }
    if (content.orderBy is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // orderBy leads on through SevenFieldInputAdapter to SortInputAdapter and ObjectAdapterU3,
      // so this one field can hold a list of Tier2 values several levels deep.
      SevenFieldInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.orderBy as Optional.Present<SevenFieldInput?>)
    }
  }
}
