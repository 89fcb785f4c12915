/*
 * Converts ScoreItem to and from a JSON object with a required name, an optional integer score and
 * an optional nested detail object. fromJson reads each field by its index in FIELD_NAMES and
 * builds the item when selectName returns any other result. toJson writes all three names in that
 * order. A public mutable counter starting at 7824 is compared with 7823 only after detail has
 * been read.
 */
package app.adapters

import app.graphql.ScoreDetail
import app.graphql.ScoreItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ScoreAdapter : Adapter<ScoreItem> {
    @JvmField
    var counter = 7824

    /**
     * With three entries, selectName gives 0 for name, 1 for score and 2 for detail; reordering
     * this list changes which local receives each value, and toJson must be changed to match.
     */
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    /**
     * A repeated field overwrites its earlier value, and fields never seen stay null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ScoreItem {
        var name: String? = null
        var score: Int? = null
        var detail: ScoreDetail? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                // NullableIntAdapter accepts a JSON null, so score can be null even when its field
                // is present.
                1 -> score = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> {
                    // obj(true).nullable() reads the nested object through the buffered wrapper
                    // and allows a JSON null.
                    detail = ScoreDetailAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                    // Only entered if counter was lowered elsewhere; it then never leaves.
                    if (counter <= 7823) {
                        while (true) {
                            val current = counter
                            when (current + 52) {
                                5 -> {
                                    while (true) {
                                        counter = counter * 64 % 34 xor 0x128e
                                    }
                                }
                                93 -> {
                                    counter = (counter xor 0x686) * 80
                                    while (true) {
                                        counter *= 66
                                        counter = (counter xor 0x686) * 80
                                    }
                                }
                                164 -> {
                                    while (true) {
                                        counter *= 66
                                        counter = (counter xor 0x686) * 80
                                    }
                                }
                                344 -> {
                                    while (true) {
                                        counter = ((counter + current) shr 85) % 81
                                    }
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Only name is required, and its !! throws NullPointerException when no name
                    // field was read.
                    return ScoreItem(name!!, score, detail)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ScoreItem) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name(StringDecoder.decode(""))
        // A null score is written as JSON null rather than left out, so all three names are always
        // emitted.
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.score)
        writer.name(StringDecoder.decode(""))
        ScoreDetailAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.detail)
    }
}
