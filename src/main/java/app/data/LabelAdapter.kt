/*
 * Maps a Label to and from a JSON object that carries only its text field.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object LabelAdapter : Adapter<Label> {

  val SIZE: Int = 8

  private val FIELD_NAMES : List<String> = listOf(
     StringPool.get(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Label {
    var text : String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // A repeated name overwrites the earlier value, so the last occurrence wins.
        0 -> text  = StringAdapter .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Throws NullPointerException when no text field was read; it also smart-casts text to String
    // for the constructor.
    text!!
    return Label(
      text = text
    )
  }

  override fun toJson(writer: JsonWriter, sdk: CustomScalarAdapters, value: Label) {
    writeValue(writer, sdk, value)
  }
  /**
   * Writes only the name and value, leaving the object's braces to the caller.
   */
  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Label) {
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.text)
  }
}
