/*
 * Writes a QueryInputC as up to three nested objects, in the order filter, sort, page, each only
 * when Present. It is the root of the chain through PageInputAdapter. Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput3
import app.input.PageInput
import input.QueryInputC
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object PairFirstAdapter : Adapter<QueryInputC> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): QueryInputC {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * Each field is written as an object, or as null for Present(null), by its own adapter. Absent
   * fields add no key.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: QueryInputC) {
    if (content.filter is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // FilterInput3Adapter fills in the contents of the filter object.
      FilterInput3Adapter.obj().nullable().optional().toJson(writer, adapters, content.filter as Optional.Present<FilterInput3?>)
    }
    if (content.sort is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // sort is cast to Present<Any?>, so the type argument is not checked here. The value goes to
      // IeInputAdapter exactly as it is held.
      IeInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.sort as Optional.Present<Any?>)
    }
    if (content.page is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // page recurses into PageInputAdapter, which writes segment and orderBy.
      PageInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.page as Optional.Present<PageInput?>)
    }
  }
}
