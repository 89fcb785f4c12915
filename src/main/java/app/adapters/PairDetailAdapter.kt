/*
 * Reads and writes a PairDetail as one required string field stored as id, through StringAdapter;
 * the caller opens and closes the JSON object.
 */
package app.adapters

import app.graphql.PairDetail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object PairDetailAdapter : Adapter<PairDetail> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PairDetail {
        var id: String? = null

        // Stops on the first selectName result other than 0; a repeated field keeps its last
        // value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            id = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // A missing field throws NullPointerException here, since id cannot be null.
        return PairDetail(id!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PairDetail) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
