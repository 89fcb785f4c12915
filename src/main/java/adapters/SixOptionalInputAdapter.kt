/*
 * Writes a SixOptionalInput as up to six pairs, in the order width, height, columns, points, span,
 * dpr, each only when its field is Present. width is typed Int?, and the rest are untyped values.
 * Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.SixOptionalInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

object SixOptionalInputAdapter : Adapter<SixOptionalInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): SixOptionalInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * For example, width = Present(100) and dpr = Present(2.0), with the rest Absent, give two
   * pairs: width's key with 100, then dpr's key with 2.0.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: SixOptionalInput) {
    if (content.width is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // Only width is held to an integer by its type. NullableIntAdapter writes it as a JSON
      // number, or null.
      NullableIntAdapter.optional().toJson(writer, adapters, content.width as Optional.Present<Int?>)
    }
    if (content.height is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // height is typed Any, so nothing here forces it to be a number. NullableAnyAdapter writes
      // whatever runtime type it holds.
      NullableAnyAdapter.optional().toJson(writer, adapters, content.height as Optional.Present<Any?>)
    }
    if (content.columns is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.columns as Optional.Present<Any?>)
    }
    if (content.points is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.points as Optional.Present<Any?>)
    }
    if (content.span is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.span as Optional.Present<Any?>)
    }
    if (content.dpr is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // dpr is the last pair. If all six fields are Absent, nothing is written.
      NullableAnyAdapter.optional().toJson(writer, adapters, content.dpr as Optional.Present<Any?>)
    }
  }
}
