/*
 * Converts an ImageFormat to and from its JSON string rawValue. Reading is lenient: any string
 * that matches no constant becomes ImageFormat.DEFAULT instead of an error.
 */
package adapters

import app.adapters.JsonReadHelper
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import input.ImageFormat

internal object ImageFormatAdapter : Adapter<ImageFormat> {
  override fun fromJson(
    reader: JsonReader,
    customScalarAdapters: CustomScalarAdapters
  ): ImageFormat {
    val rawValue = JsonReadHelper.readString(reader, DecodingH0ScalarAdapter.decode(""), customScalarAdapters, DecodingH0ScalarAdapter.decode(""))
    // Scans every constant in declaration order. For example, a string that equals no constant's
    // rawValue falls through to DEFAULT.
    return ImageFormat.values().firstOrNull { it.rawValue == rawValue } ?: ImageFormat.DEFAULT
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ImageFormat
  ) {
    writer.value(value.rawValue)
  }
}
