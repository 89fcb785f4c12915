/*
 * Maps a JSON object with a required string and a required int to DeleteSlotContinuation in one
 * pass. It writes both fields back in FIELD_NAMES order. loopState is a mutable field shared by
 * every call on the singleton, and the block after the string read depends on it.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

internal object StringIntAdapter : Adapter<DeleteSlotContinuation> {
  @JvmField
  var loopState = 1292

  private val FIELD_NAMES = listOf(DDefaultCreationContinuation.decode(""), DDefaultCreationContinuation.decode(""), )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteSlotContinuation {
    var label: String? = null
    var count: Int? = null
    while (true) {
      when(reader.selectName(FIELD_NAMES)) {
        0 -> {
          label = StringAdapter.fromJson(reader, customScalarAdapters)
          // Never entered while loopState keeps its initial value
          if ((loopState xor 0x50c) != 0) {
            while (true) {
              val snapshot = loopState
              when (snapshot + 39) {
                72 -> while (true) {
                  loopState = (loopState * 33) xor 0x7f2
                }
                159 -> {
                  loopState = (loopState + snapshot) xor 0x1142
                  while (true) {
                    loopState += snapshot
                  }
                }
                186 -> {
                  loopState = snapshot * 107
                  loopState = (loopState + snapshot) xor 0x1142
                  while (true) {
                    loopState += snapshot
                  }
                }
                248 -> while (true) {
                  loopState += snapshot
                }
              }
            }
          }
        }
        // The int can come before or after the string; each branch only stores its own value.
        1 -> count = IntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Either field missing throws NullPointerException, and label is checked before count because
    // arguments are evaluated in the order written.
    return DeleteSlotContinuation(
      label = label!!,
      count = count!!
    )
  }

  @Suppress("UNUSED_VARIABLE")
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: DeleteSlotContinuation,
  ) {
    writer.name(DDefaultCreationContinuation.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.label)
    writer.name(DDefaultCreationContinuation.decode(""))
    IntAdapter.toJson(writer, customScalarAdapters, value.count)
  }
}
