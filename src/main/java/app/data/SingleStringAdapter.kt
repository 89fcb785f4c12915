/*
 * Reads and writes SingleStringRecord as a JSON object with one required string field, in a single
 * pass with no rewind.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object SingleStringAdapter : Adapter<SingleStringRecord> {
  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SingleStringRecord {
    var text: String? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        // A repeated field keeps the last value read.
        0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return SingleStringRecord(
      text = text!!
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: SingleStringRecord,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    // Output always contains exactly this one field.
    StringAdapter.toJson(writer, customScalarAdapters, value.text)
  }
}
