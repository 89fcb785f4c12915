/*
 * Writes a FilterInput4 as at most one pair: its value field, when Present, written as a nested
 * TripleOptionalInput object. Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput4
import app.input.TripleOptionalInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object OffsetValueAdapter : Adapter<FilterInput4> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): FilterInput4 {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * An Absent value writes nothing, so the object opened by the caller can end up empty.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: FilterInput4) {
    if (content.value is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // obj() wraps TripleOptionalInputAdapter's pairs in an object, nullable() writes null for
      // Present(null), and optional() unwraps Present.
      TripleOptionalInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.value as Optional.Present<TripleOptionalInput?>)
    }
  }
}
