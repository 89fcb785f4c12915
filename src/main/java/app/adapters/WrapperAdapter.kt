/*
 * Maps Wrapper to and from a JSON object with one optional nested member. fromJson reads that
 * member whenever selectName returns 0 and stops on any other result. toJson writes the single
 * name, followed by the nested object or JSON null.
 */
package app.adapters

import app.graphql.Wrapper
import app.graphql.WrapperDetail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object WrapperAdapter : Adapter<Wrapper> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Wrapper {
        var detail: WrapperDetail? = null

        // A missing member leaves detail null, and Wrapper receives it as null.
        while (reader.selectName(FIELD_NAMES) == 0) {
            detail = WrapperDetailAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
        }

        return Wrapper(detail)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Wrapper) {
        writer.name(StringDecoder.decode(""))
        WrapperDetailAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}
