/*
 * Converts a SlotSnapshot, made of a required slotClientId string and a required current snapshot
 * object, between JSON and Kotlin. fromJson collects both fields in any order and fails if either
 * is missing. toJson writes slotClientId and then currentSnapshot. In both directions the snapshot
 * goes through CurrentSnapshotAdapter wrapped with obj(true).
 */
package app.adapters

import app.graphql.SlotSnapshot
import app.graphql.WrappedObject
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object WrappedObjectAdapter : Adapter<SlotSnapshot> {
    @JvmField
    var counterValue: Int = 7510

    /**
     * Both values are checked with !! once no listed field remains. A JSON object missing either
     * field therefore ends in a NullPointerException rather than a SlotSnapshot with missing
     * parts.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SlotSnapshot {
        var currentSnapshot: WrappedObject? = null
        var slotClientId: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> slotClientId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> {
                    currentSnapshot = CurrentSnapshotAdapter.obj(true).fromJson(reader, customScalarAdapters)
                    // Only entered once counterValue has dropped below its initial value.
                    if (counterValue <= 7509) {
                        while (counterValue + 39 != 11) {
                        }
                        while (true) {
                            counterValue *= 112
                        }
                    }
                }
                else -> return SlotSnapshot(slotClientId = slotClientId!!, currentSnapshot = currentSnapshot!!)
            }
        }
    }

    /**
     * No nullable() wrapper is applied to CurrentSnapshotAdapter, matching the non-null
     * currentSnapshot that fromJson requires.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SlotSnapshot) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.slotClientId)
        writer.name(StringDecoder.decode(""))
        CurrentSnapshotAdapter.obj(true).toJson(writer, customScalarAdapters, value.currentSnapshot)
    }

    /**
     * Index 0 is slotClientId and index 1 is currentSnapshot; the when branches in fromJson depend
     * on this order.
     */
    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )
}
