/*
 * Converts a Banner to and from a JSON object that holds one text field. fromJson stores the text
 * whenever selectName returns 0 and stops at any other result, so a repeated field keeps its last
 * value. toJson writes the single name and then the text. The object also exposes a mutable
 * counter.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringWrapperAdapter : Adapter<Banner> {
    @JvmField
    var counter = 7207

    /**
     * A single entry, so index 0 is the only branch that stores a value.
     */
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Banner {
      var text: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            text = StringAdapter.fromJson(reader, customScalarAdapters)
            // Never runs: counter starts at 7207 and is changed only inside this block.
            if (counter <= 7206) {
              while (true) {
                val previous = counter
                when (previous + 26) {
                  73 -> counter %= 14
                  214 -> {}
                  344 -> {
                    counter = previous xor 0x1301
                    break
                  }
                  else -> continue
                }
                while (true) {
                  counter = (counter xor 0xc24) % 113 + previous
                  counter %= 14
                }
              }
            }
          }
          else -> break
        }
      }
      // A missing text field makes !! throw NullPointerException instead of producing a Banner.
      val text_ = text!!
      return Banner(text_)
    }

    /**
     * Writes only the name and its value; beginning and ending the enclosing object is left to the
     * caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Banner) {
      writer.name(StringDecoder.decode(""))
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
