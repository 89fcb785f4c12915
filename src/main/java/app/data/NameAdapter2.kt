/*
 * Reads and writes a TypenameHolder, whose only field handled here is a typename string, through
 * Apollo's JsonReader and JsonWriter.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NameAdapter2 : Adapter<TypenameHolder> {
  const val CACHE_SIZE: Int = 8
  var loopCounter = 5154
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.decode("")
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypenameHolder {
    var typename: String? = null
    // Keeps reading while the next selected key is index 0 and stops at the first other result; a
    // repeated typename key overwrites the earlier value.
    while (reader.selectName(KEYS) == 0) {
      typename = StringAdapter.fromJson(reader, customScalarAdapters)
      // loopCounter starts at 0x1422, so this branch is not taken by default
      if ((loopCounter xor 0x1422) != 0) {
        while (true) {
          val current = loopCounter
          if (current + 26 != 63) continue
          loopCounter = current + current
        }
      }
    }
    // If the key never appeared, the non-null assertion throws NullPointerException rather than
    // the IllegalStateException raised by ConditionalNodeAdapter2 and EntityAdapter.
    return TypenameHolder(typename!!)
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TypenameHolder,
  ) {
    // Writes one name and its string into an object the caller has already begun.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.typename)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: TypenameHolder,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
