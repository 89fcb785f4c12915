/*
 * Reads and writes a LabeledItem with two required strings and an optional nested link object. The
 * read loop matches three names by index. After each string field it checks guardState, which may
 * send control into a state loop before the next name is read.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object TripleAdapter : Adapter<LabeledItem> {

  /**
   * Starts at 7263, above the 7262 threshold, so while it keeps this value the check after reading
   * key or label moves straight on to the next name.
   */
  @JvmField
  var guardState: Int = 7263

  val SIZE: Int = 8

  private val FIELD_NAMES : List<String> = listOf(
     StringPool.get(""),
     StringPool.get(""),
     StringPool.get(""),
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LabeledItem {
    var key : String? = null
    var label : String? = null
    var extra : Link? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> key  = StringAdapter .fromJson(reader, customScalarAdapters)
        1 -> label  = StringAdapter .fromJson(reader, customScalarAdapters)
        2 -> {
          // obj(true) wraps LinkAdapter to read the nested object, and nullable() turns a JSON
          // null into a null extra. The continue skips the guardState check for this field.
          extra  = LinkAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          continue
        }
        else -> break
      }
      if (guardState > 7262) continue
      // Reached only once guardState has been lowered to 7262 or below.
      while (true) {
        val state = guardState
        val probe = state + 52
        if (probe != 62) {
          if (probe != 116) {
            if (probe != 301) continue
          } else {
            guardState = guardState % 44 xor 0x14f4
          }
          while (true) {
            guardState = ((guardState xor 0x4d8) shr 79) % 97
            guardState = guardState % 44 xor 0x14f4
          }
        }
        guardState = state % 3
        break
      }
    }
    // key and label are required: if either was not read, a NullPointerException is thrown, while
    // extra may stay null.
    key!!
    label!!
    return LabeledItem(
      key = key,
      label = label,
      extra = extra
    )
  }

  override fun toJson(writer: JsonWriter, sdk: CustomScalarAdapters, value: LabeledItem) {
    writeValue(writer, sdk, value)
  }
  fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LabeledItem) {
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.key)
    writer.name(StringPool.get(""))
    StringAdapter .toJson(writer, customScalarAdapters, value.label)
    writer.name(StringPool.get(""))
    // The same wrapped adapter writes extra and emits null when it is null.
    LinkAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.extra)
  }
}
