/*
 * Reads a JSON object into a CarouselSectionItem in two passes. The first pass scans for its one
 * required string field. The reader is then rewound and, only when that string passes the
 * possibleTypes check, PinotCarouselSectionFragmentAdapter parses the same object again. toJson
 * mirrors this by writing the string field and then letting the fragment adapter add its own
 * fields to the same object. loopState is a mutable field on a singleton, so every call of
 * fromJson shares it.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object ConditionalFragmentAdapter : Adapter<CarouselSectionItem> {
  @JvmField
  var loopState = 4196

  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CarouselSectionItem {
    var typename: String? = null
    var carouselSection: PinotCarouselSectionFragment? = null
    while (true) {
      // Any result other than 0 ends the scan, so the loop stops once no listed field remains.
      when(reader.selectName(FIELD_NAMES)) {
        0 -> {
          typename = StringAdapter.fromJson(reader, customScalarAdapters)
          // Never entered while loopState keeps its initial value
          if (loopState <= 4195) {
            while (true) {
              val snapshot = loopState
              when (snapshot + 26) {
                78 -> loopState = (loopState xor 0x1352) * 40 * 56
                214 -> {
                  loopState = (snapshot shr 66) * 22
                  loopState = (loopState xor 0x1352) * 40 * 56
                }
              }
            }
          }
        }
        else -> break
      }
    }
    // A missing field makes error() throw IllegalStateException before any fragment parsing
    // starts.
    val present: String = typename ?: error(DDefaultCreationContinuation.decode(""))
    // Rewinding lets the fragment adapter read the object from its start, including fields the
    // scan skipped.
    reader.rewind()
    carouselSection = if (possibleTypes(DDefaultCreationContinuation.decode("")).evaluate(
        customScalarAdapters.variables(), present)) {
      PinotCarouselSectionFragmentAdapter.fromJson(reader, customScalarAdapters)
    } else {
      // carouselSection is never assigned before this point, so a failed type check yields null.
      carouselSection
    }
    return CarouselSectionItem(
      typename = present,
      pinotCarouselSectionFragment = carouselSection
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: CarouselSectionItem,
  ) {
    // No separate name is written for the fragment; its fields follow inside the same object.
    writer.name(DDefaultCreationContinuation.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    val carouselSection: PinotCarouselSectionFragment? = value.pinotCarouselSectionFragment
    if (carouselSection != null) {
      PinotCarouselSectionFragmentAdapter.toJson(writer, customScalarAdapters, carouselSection)
    }
  }
}
