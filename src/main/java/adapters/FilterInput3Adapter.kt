/*
 * Serializes a FilterInput3 into an Apollo request and supports writing only: reading always
 * throws the error that AdapterErrors.fail builds. toJson walks 24 optional fields in a fixed
 * order: labels, then option02 through option24. For each one that is Optional.Present it writes a
 * name and then the value. labels is the only field with a typed object adapter; the other 23 are
 * written untyped, and absent fields leave no trace in the output.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.FilterInput3
import input.OptionalPresentWrapper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional

object FilterInput3Adapter : Adapter<FilterInput3> {
  override fun fromJson(reader: JsonReader, adapters: CustomScalarAdapters): FilterInput3 {
    throw AdapterErrors.fail(reader, StringDecoder.decode(""), adapters, StringDecoder.decode(""),
      StringDecoder.decode(""))
  }

  /**
   * This writes only name/value pairs, with no braces; when it is reached through obj(), that
   * wrapper opens and closes the object around them.
   */
  override fun toJson(writer: JsonWriter, adapters: CustomScalarAdapters, content: FilterInput3) {
    // A field is judged by its Optional type alone: Absent skips it, while Present(null) still
    // writes the name followed by null.
    if (content.labels is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // OptionalWeAdapter writes the nested OptionalPresentWrapper, and the cast supplies the
      // generic type that the is-check alone does not give.
      OptionalWeAdapter.obj().nullable().optional().toJson(writer, adapters, content.labels as Optional.Present<OptionalPresentWrapper?>)
    }
    // From here on, option02 through option24 all follow one pattern: a present value is written,
    // whatever its runtime type, through NullableAnyAdapter.
    if (content.option02 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      // optional() unwraps the Present and hands its value, possibly null, to the untyped writer.
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option02 as Optional.Present<Any?>)
    }
    if (content.option03 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option03 as Optional.Present<Any?>)
    }
    // The order of these blocks sets the order of keys in the JSON; moving a block changes where
    // its key appears but not whether it appears.
    if (content.option04 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option04 as Optional.Present<Any?>)
    }
    if (content.option05 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option05 as Optional.Present<Any?>)
    }
    // For example, if only labels and option06 are present, the output holds two pairs, labels
    // then option06, and the other 22 checks write nothing.
    if (content.option06 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option06 as Optional.Present<Any?>)
    }
    if (content.option07 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option07 as Optional.Present<Any?>)
    }
    if (content.option08 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option08 as Optional.Present<Any?>)
    }
    // Each name is written before its value, as a pair in a JSON object requires.
    if (content.option09 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option09 as Optional.Present<Any?>)
    }
    if (content.option10 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option10 as Optional.Present<Any?>)
    }
    if (content.option11 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option11 as Optional.Present<Any?>)
    }
    if (content.option12 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option12 as Optional.Present<Any?>)
    }
    // The blocks are independent: one field's presence has no effect on any other, so any subset
    // of the 24 fields can appear, from none to all.
    if (content.option13 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option13 as Optional.Present<Any?>)
    }
    if (content.option14 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option14 as Optional.Present<Any?>)
    }
    if (content.option15 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option15 as Optional.Present<Any?>)
    }
    // If no field is present at all, toJson writes no pairs.
    if (content.option16 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option16 as Optional.Present<Any?>)
    }
    if (content.option17 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option17 as Optional.Present<Any?>)
    }
    if (content.option18 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option18 as Optional.Present<Any?>)
    }
    if (content.option19 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option19 as Optional.Present<Any?>)
    }
    if (content.option20 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option20 as Optional.Present<Any?>)
    }
    if (content.option21 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option21 as Optional.Present<Any?>)
    }
    // The untyped fields need no adapter of their own, so adding one means adding another block of
    // this same shape.
    if (content.option22 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option22 as Optional.Present<Any?>)
    }
    if (content.option23 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option23 as Optional.Present<Any?>)
    }
    // option24 is the last key checked, so when it is present it is always the final pair written.
    if (content.option24 is Optional.Present) {
      writer.name(StringDecoder.decode(""))
      NullableAnyAdapter.optional().toJson(writer, adapters, content.option24 as Optional.Present<Any?>)
    }
  }
}
