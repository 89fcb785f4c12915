/*
 * Turns a JSON object into LinkFragmentData. A first pass finds the required name string, and then
 * the reader is rewound. ExtraRecordAdapter parses the whole object as an AndroidSdkConfig only
 * when possibleTypes accepts that name for the current variables; otherwise content is null.
 * toJson writes the name and then, when content is set, writes the config's fields inline.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

internal object ConditionalTypeAdapter : Adapter<LinkFragmentData> {
  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LinkFragmentData {
    var name: String? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        // A repeated field overwrites the earlier value, so the last one wins.
        0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // If the scan ends without a match for field 0, error() throws IllegalStateException.
    val present: String = name ?: error(DDefaultCreationContinuation.decode(""))
    reader.rewind()
    val maybeConfig: AndroidSdkConfig? = if (possibleTypes(DDefaultCreationContinuation.decode("")).evaluate(
        customScalarAdapters.variables(), present)) {
      ExtraRecordAdapter.fromJson(reader, customScalarAdapters)
    } else {
      null
    }
    return LinkFragmentData(
      name = present,
      content = maybeConfig
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: LinkFragmentData,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.name)
    val maybeConfig: AndroidSdkConfig? = value.content
    if (maybeConfig != null) {
      // The config adapter emits its own fields into the enclosing object, without a name of its
      // own.
      ExtraRecordAdapter.toJson(writer, customScalarAdapters, maybeConfig)
    }
  }
}
