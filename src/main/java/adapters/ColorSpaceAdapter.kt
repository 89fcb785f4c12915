/*
 * Converts a ColorSpace to and from its raw string in Apollo JSON. Reading takes a string through
 * JsonReadHelper and picks the constant whose rawValue matches it, and writing emits that
 * rawValue.
 */
package adapters

import app.adapters.JsonReadHelper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import input.ColorSpace

internal object ColorSpaceAdapter : Adapter<ColorSpace> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): ColorSpace {
    val rawValue = JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode(""))
    // A string that matches no constant becomes ColorSpace.STANDARD instead of raising an error at
    // this step.
    return ColorSpace.values().firstOrNull { it.rawValue == rawValue } ?: ColorSpace.STANDARD
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ColorSpace
  ) {
    writer.value(value.rawValue)
  }
}
