/*
 * Converts PairItem to and from a JSON object with two required members: a string and a nested
 * PairDetail object. fromJson fills them by index and returns on the first other selectName
 * result. toJson writes them back in the same order.
 */
package app.adapters

import app.graphql.PairDetail
import app.graphql.PairItem
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object PairAdapter : Adapter<PairItem> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PairItem {
        var text: String? = null
        var detail: PairDetail? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                // Unlike the other nested objects here, this one has no nullable wrapper, so the
                // value it reads is typed as a non-null PairDetail.
                1 -> detail = PairDetailAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> {
                    // Either !! throws NullPointerException if its field was absent, and text is
                    // checked first.
                    return PairItem(text!!, detail!!)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PairItem) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
        writer.name(StringDecoder.decode(""))
        PairDetailAdapter.obj().toJson(writer, customScalarAdapters, value.detail)
    }
}
