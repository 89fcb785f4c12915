package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object ConditionalFragmentAdapter : Adapter<Attachment> {
  @JvmField
  var loopState = 4196

  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Attachment {
    var typename: String? = null
    var carouselSection: AuthorRecord? = null
    while (true) {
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
    val present: String = typename ?: error(DDefaultCreationContinuation.decode(""))
    reader.rewind()
    carouselSection = if (possibleTypes(DDefaultCreationContinuation.decode("")).evaluate(
        customScalarAdapters.variables(), present)) {
      AuthorRecordAdapter.fromJson(reader, customScalarAdapters)
    } else {
      carouselSection
    }
    return Attachment(
      typename = present,
      carouselSection = carouselSection
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: Attachment,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
    val carouselSection: AuthorRecord? = value.carouselSection
    if (carouselSection != null) {
      AuthorRecordAdapter.toJson(writer, customScalarAdapters, carouselSection)
    }
  }
}
