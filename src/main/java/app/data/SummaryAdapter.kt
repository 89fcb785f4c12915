/*
 * Builds a CastFragment from a JSON object whose single field is a nested object, or null.
 * ItemWithInfoAdapter reads that nested object into EntityConnectionData. A missing key simply
 * leaves node null. toJson writes the same field with the same wrappers.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SummaryAdapter : Adapter<CastFragment> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CastFragment {
        var node: EntityConnectionData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the nested object before ItemWithInfoAdapter reads it, and
                // nullable() maps JSON null to null.
                0 -> node = ItemWithInfoAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No check follows, so a CastFragment is built even when the key never appeared.
        return CastFragment(
            node = node,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CastFragment) {
        writer.name(StringDecoder.decode(""))
        ItemWithInfoAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.node)
    }
}
