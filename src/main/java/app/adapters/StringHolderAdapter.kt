/*
 * Reads and writes a StringHolder with one optional string field. NullableStringAdapter is used,
 * so both a JSON null and a missing field give null content.
 */
package app.adapters

import app.graphql.StringHolder
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object StringHolderAdapter : Adapter<StringHolder> {
    /**
     * Returns as soon as selectName gives an index other than 0. If the field appears twice, the
     * later value wins.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringHolder {
        var content: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> content = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> return StringHolder(content = content)
            }
        }
    }

    /**
     * A null content is written as JSON null rather than being left out, so the field name is
     * always emitted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringHolder) {
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
