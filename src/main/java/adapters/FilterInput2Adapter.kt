/*
 * Serializes a FilterInput2 into an Apollo request and supports writing only: reading always
 * throws the error that AdapterErrors.fail builds. toJson checks its five optional fields in a
 * fixed order and writes a name and a value for each one that is Optional.Present, so absent
 * fields never appear. The first three nest typed input objects through their own adapters, and
 * the last two go through NullableAnyAdapter.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput2
import app.input.OptionalValueInput
import app.input.PresentTitle
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object FilterInput2Adapter : Adapter<FilterInput2> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): FilterInput2 {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: FilterInput2) {
    if (content.rootRequest is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // obj() nests the OptionalValueInput as a JSON object, nullable() lets a present null come
      // out as JSON null, and optional() unwraps the Present.
      OptionalValueInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.rootRequest as Optional.Present<OptionalValueInput?>)
    }
    if (content.titleRequest is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      OptionalInputAdapter2.obj().nullable().optional().toJson(writer, adapters, content.titleRequest as Optional.Present<PresentTitle?>)
    }
    if (content.flagRequest is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // flagRequest is typed Any? yet goes through OptionalFieldAdapter as an object, unlike
      // optionD and optionE.
      OptionalFieldAdapter.obj().nullable().optional().toJson(writer, adapters, content.flagRequest as Optional.Present<Any?>)
    }
    if (content.optionD is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // NullableAnyAdapter writes the present value by its runtime type, or null, without a typed
      // adapter.
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionD as Optional.Present<Any?>)
    }
    if (content.optionE is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.optionE as Optional.Present<Any?>)
    }
  }
}
