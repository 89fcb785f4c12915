/*
 * Serializes a QueryInput, which has many optional fields, into the fields of a JSON object, and
 * rejects reading. toJson checks each field in turn. When a field is Optional.Present, it writes
 * the field's name and then its value through an adapter that matches the field's type:
 * NullableBooleanAdapter for booleans, scalar adapters such as GoScalarAdapter and Y1ScalarAdapter
 * for enum-like values, and ObjectAdapterU3 for the one nested object. Absent fields leave no
 * trace, and keys come out in the order of the checks below.
 */
package adapters

import app.adapters.AdapterErrors
import app.input.BasicImage
import app.input.Direction
import app.input.KindValue
import app.input.Mode2
import app.input.ModeValue
import app.input.PresentValueWrapperB
import app.input.QueryInput
import app.input.RawValueEnum2
import app.input.RawValueEnumZ
import app.input.WrappedString
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.optional
import input.ColorSpace
import input.ImageFormat

object L2InputAdapter : Adapter<Any> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): Any {
    // Input objects only travel outward, so any attempt to read one throws.
    throw AdapterErrors.readNotSupported(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode(""), DecodingH0ScalarAdapter.decode(""))
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Any
  ) {
    // After this cast, smart casting gives typed access to every field. A value of any other type
    // throws ClassCastException.
    value as QueryInput
    // Example: if only includeExtras is Present(true) and output is Present(null), toJson writes
    // two pairs, the first holding true and the second holding null, and every later check writes
    // nothing.
    if (value.includeExtras is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // NullableBooleanAdapter already accepts null, so only optional() is added. The non-boolean
      // fields also need nullable().
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.includeExtras as Optional.Present<Boolean?>)
    }
    if (value.output is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.output as Optional.Present<Boolean?>)
    }
    if (value.hdr is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // WrappedStringAdapter writes the WrappedString, and nullable() lets Present(null) come out
      // as JSON null.
      WrappedStringAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.hdr as Optional.Present<WrappedString?>)
    }
    if (value.colorSpace is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // ColorSpace follows the same pattern: Present(null) writes null, and Absent skips the key.
      ColorSpaceAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.colorSpace as Optional.Present<ColorSpace?>)
    }
    if (value.optionE is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // optionE holds a BasicImage but is written through ScalarValueAdapter.
      ScalarValueAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionE as Optional.Present<BasicImage?>)
    }
    if (value.optionF is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      F0ScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionF as Optional.Present<Mode2?>)
    }
    if (value.format is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      ImageFormatAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.format as Optional.Present<ImageFormat?>)
    }
    if (value.optionH is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionH as Optional.Present<Boolean?>)
    }
    if (value.mode is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      D0ScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.mode as Optional.Present<RawValueEnumZ?>)
    }
    if (value.optionJ is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // Y1ScalarAdapter writes the enum's rawValue, so optionJ appears in the JSON as a plain
      // string.
      Y1ScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionJ as Optional.Present<RawValueEnum2?>)
    }
    // The boolean fields from optionK through optionN repeat the includeExtras pattern and differ
    // only in their key.
    if (value.optionK is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionK as Optional.Present<Boolean?>)
    }
    if (value.optionL is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionL as Optional.Present<Boolean?>)
    }
    if (value.optionM is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionM as Optional.Present<Boolean?>)
    }
    if (value.optionN is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionN as Optional.Present<Boolean?>)
    }
    if (value.optionO is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // This is the only nested object. obj() wraps ObjectAdapterU3 in beginObject and endObject,
      // so its fields land inside their own braces.
      ObjectAdapterU3.obj().nullable().optional().toJson(writer, customScalarAdapters, value.optionO as Optional.Present<PresentValueWrapperB?>)
    }
    if (value.optionP is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionP as Optional.Present<Boolean?>)
    }
    if (value.optionQ is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // KindValueAdapter writes optionQ, and like every other field it runs only for Present.
      KindValueAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionQ as Optional.Present<KindValue?>)
    }
    if (value.optionR is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // GoScalarAdapter writes ModeValue.rawValue as a plain string.
      GoScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionR as Optional.Present<ModeValue?>)
    }
    if (value.optionS is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionS as Optional.Present<Boolean?>)
    }
    if (value.optionT is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // Here DecodingH0ScalarAdapter serves as the Direction value adapter. It is the same object
      // whose decode supplies every field name.
      DecodingH0ScalarAdapter.nullable().optional().toJson(writer, customScalarAdapters, value.optionT as Optional.Present<Direction?>)
    }
    if (value.optionU is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionU as Optional.Present<Boolean?>)
    }
    if (value.optionV is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionV as Optional.Present<Boolean?>)
    }
    if (value.optionW is Optional.Present) {
      writer.name(DecodingH0ScalarAdapter.decode(""))
      // This is the last field. Nothing closes the object here, so the caller's wrapper must call
      // endObject after toJson returns.
      NullableBooleanAdapter.optional().toJson(writer, customScalarAdapters, value.optionW as Optional.Present<Boolean?>)
    }
  }
}
