/*
 * Writes a PresentLabel input object as JSON and cannot read one back. toJson emits at most one
 * field, and OptionalXeAdapter writes that field's QuadOptionalInput value as a nested object.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.PresentLabel
import app.input.QuadOptionalInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object HeInputAdapter : Adapter<Any> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Any {
    // Input types are only sent, so reading always throws.
    throw AdapterErrors.readNotSupported(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode(""), DecodingH0ScalarAdapter.decode(""))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Any
  ) {
    // The adapter is typed Any, so a value of any other type fails this cast with
    // ClassCastException.
    value as PresentLabel
    // Absent writes nothing, which leaves the key out. Present(null) still writes the name
    // followed by JSON null.
    if (value.value is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      OptionalXeAdapter.obj().nullable().optional().toJson(writer, customScalarAdapters, value.value as Optional.Present<QuadOptionalInput?>)
    }
  }
}
