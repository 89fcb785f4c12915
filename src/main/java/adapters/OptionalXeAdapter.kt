/*
 * Writes a QuadOptionalInput as up to four string pairs, first, second, third and fourth, always
 * in that order. Each pair is written only if its field is Present. Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.QuadOptionalInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.optional

object OptionalXeAdapter : Adapter<QuadOptionalInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): QuadOptionalInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * For example, first = Present("a"), second = Absent and third = Present(null) give two pairs:
   * first's key with "a", then third's key with null. second is skipped entirely.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: QuadOptionalInput) {
    if (content.first is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // NullableStringAdapter writes a JSON string, or null when the Present value is null.
      NullableStringAdapter.optional().toJson(writer, adapters, content.first as Optional.Present<String?>)
    }
    if (content.second is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableStringAdapter.optional().toJson(writer, adapters, content.second as Optional.Present<String?>)
    }
    if (content.third is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableStringAdapter.optional().toJson(writer, adapters, content.third as Optional.Present<String?>)
    }
    // fourth is the last pair. Because every field is optional, the object written around these
    // pairs may have no members at all.
    if (content.fourth is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableStringAdapter.optional().toJson(writer, adapters, content.fourth as Optional.Present<String?>)
    }
  }
}
