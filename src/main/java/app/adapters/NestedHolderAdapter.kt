/*
 * Wraps a single optional SdkPageFragment field, read and written through NestedValueAdapter
 * wrapped with obj(true) and nullable().
 */
package app.adapters

import app.graphql.NestedHolder
import app.graphql.SdkPageFragment
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NestedHolderAdapter : Adapter<NestedHolder> {
    /**
     * No field is required. If the JSON object lacks the listed field or holds null there, the
     * result carries a null sdkPageFragment.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NestedHolder {
        var sdkPageFragment: SdkPageFragment? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> sdkPageFragment = NestedValueAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> return NestedHolder(sdkPageFragment = sdkPageFragment)
            }
        }
    }

    /**
     * Writes one name and its value into an object the caller has already opened; a null fragment
     * becomes JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NestedHolder) {
        writer.name(StringDecoder.decode(""))
        NestedValueAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.sdkPageFragment)
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
