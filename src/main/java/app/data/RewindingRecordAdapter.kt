/*
 * Builds a RewindingRecord from one JSON object in two passes. The first pass finds the required
 * string. The reader is then rewound, and ReviewRecordAdapter reads the whole object again
 * unconditionally. toJson writes the string field and lets ReviewRecordAdapter append its own
 * fields to the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object RewindingRecordAdapter : Adapter<RewindingRecord> {
  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RewindingRecord {
    var text: String? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the scan ends without the field, error() throws and the review is never read.
    val present: String = text ?: error(DDefaultCreationContinuation.decode(""))
    // Without the rewind, ReviewRecordAdapter would start after the fields the scan already
    // consumed.
    reader.rewind()
    val review: ReviewRecord = ReviewRecordAdapter.fromJson(reader, customScalarAdapters)
    return RewindingRecord(
      text = present,
      review = review
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: RewindingRecord,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
    // No name precedes this call; the review's fields are written inline.
    ReviewRecordAdapter.toJson(writer, customScalarAdapters, value.review)
  }
}
