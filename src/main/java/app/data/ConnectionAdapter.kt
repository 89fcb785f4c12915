/*
 * Converts Connection to and from response JSON. It has a required total count, an optional list
 * of edges read by ContentAdapter2 and a required page-info object read by BooleanStringAdapter.
 * The branch numbers in fromJson match the positions in RESPONSE_NAMES, and toJson writes the
 * fields in that same order.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ConnectionAdapter : Adapter<Connection> {
    private val RESPONSE_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Connection {
        var totalCount: Int? = null
        var edges: List<Edge2?>? = null
        var pageInfo: PageCursor? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> totalCount = IntAdapter.fromJson(reader, customScalarAdapters)
                // Both the list and each of its elements may be null, which gives List<Edge2?>?.
                // An array such as [edge, null] keeps its null entry.
                1 -> edges = ContentAdapter2.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                2 -> pageInfo = BooleanStringAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // totalCount and pageInfo must both be present. A response that has edges but no pageInfo
        // throws IllegalStateException, while missing edges simply stay null.
        return Connection(
            totalCount = checkNotNull(totalCount) { StringDecoder.decode("") },
            edges = edges,
            pageInfo = checkNotNull(pageInfo) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Connection) {
        writer.name(StringDecoder.decode(""))
        IntAdapter.toJson(writer, customScalarAdapters, value.totalCount)
        writer.name(StringDecoder.decode(""))
        ContentAdapter2.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.edges)
        writer.name(StringDecoder.decode(""))
        BooleanStringAdapter.obj().toJson(writer, customScalarAdapters, value.pageInfo)
    }
}
