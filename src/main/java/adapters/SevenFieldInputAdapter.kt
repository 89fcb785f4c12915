/*
 * Writes a SevenFieldInput as up to seven pairs, each written only when its field is Present. Six
 * untyped values go through NullableAnyAdapter, and offsetParam goes through SortInputAdapter as a
 * nested object. Pairs come out in a fixed order: emBoundaryRef, edgeBoundaryRef, endBoundaryRef,
 * startBoundaryRef, sizeLimit, pageSize, offsetParam. Reading always throws.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.SevenFieldInput
import app.input.SortInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object SevenFieldInputAdapter : Adapter<SevenFieldInput> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): SevenFieldInput {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * For example, pageSize = Present(20) with offsetParam = Present(null) gives pageSize's key with
   * 20, followed by offsetParam's key with null. The four boundary fields and sizeLimit are
   * skipped when they are Absent.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: SevenFieldInput) {
    if (content.emBoundaryRef is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // NullableAnyAdapter writes by runtime type, so the boundary values may be numbers, strings,
      // maps or lists without any check here.
      NullableAnyAdapter.optional().toJson(writer, adapters, content.emBoundaryRef as Optional.Present<Any?>)
    }
    if (content.edgeBoundaryRef is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.edgeBoundaryRef as Optional.Present<Any?>)
    }
    if (content.endBoundaryRef is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.endBoundaryRef as Optional.Present<Any?>)
    }
    if (content.startBoundaryRef is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.startBoundaryRef as Optional.Present<Any?>)
    }
    // sizeLimit and pageSize are typed Any, so nothing here limits them to numbers.
    if (content.sizeLimit is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.sizeLimit as Optional.Present<Any?>)
    }
    if (content.pageSize is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.pageSize as Optional.Present<Any?>)
    }
    if (content.offsetParam is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // offsetParam opens a SortInput object. That object can hold a PresentValueWrapperB, written
      // by ObjectAdapterU3, whose value is a Tier2 list.
      SortInputAdapter.obj().nullable().optional().toJson(writer, adapters, content.offsetParam as Optional.Present<SortInput?>)
    }
  }
}
