/*
 * Writes a ValueInput as at most one pair whose value is a nested LimitInput object.
 * OptionalValueInputAdapter nests it. Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.LimitInput
import app.input.ValueInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object PresentTitleValueAdapter : Adapter<ValueInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): ValueInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * An Absent value writes nothing. Present(null) writes the key and null.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: ValueInput) {
    if (content.value is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // obj() wraps LimitInputAdapter's pairs in braces, so LimitInputAdapter itself writes only
      // the members.
      LimitInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.value as Optional.Present<LimitInput?>)
    }
  }
}
