/*
 * Reads a BasicImageWrapper in two passes. It first scans the current object for the typename,
 * then rewinds and hands the whole object to TextPairAdapter to fill the fragment. Writing emits
 * the typename field and then lets TextPairAdapter add its own fields to the same object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ContainerAdapter : Adapter<BasicImageWrapper> {

  val SIZE: Int = 8

  private val FIELD_NAMES : List<String> = listOf(
     StringPool.get(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): BasicImageWrapper {
    var typename : String? = null
    var basicImage : BasicImage? = null
    // The loop ends as soon as selectName returns anything other than 0.
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> typename  = StringAdapter .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // A missing typename stops the read here, before the fragment pass starts.
    if (typename == null) throw IllegalStateException(StringPool.get("").toString())
    // The fragment adapter reads the same object again from its start.
    reader.rewind()
    basicImage = TextPairAdapter.fromJson(reader, customScalarAdapters)

    return BasicImageWrapper(
      typename = typename,
      basicImage = basicImage
    )
  }

  override fun toJson(writer: JsonWriter, sdk: CustomScalarAdapters, value: BasicImageWrapper) {
    writeValue(writer, sdk, value)
  }
  /**
   * Writes names and values only; opening and closing the object is left to the caller.
   */
  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: BasicImageWrapper) {
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.typename)
    TextPairAdapter.toJson(writer, customScalarAdapters, value.basicImage)
  }
}
