/*
 * Maps a NodeId to and from a JSON object that holds a single string id field.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object NodeIdAdapter : Adapter<NodeId> {
    private val RESPONSE_NAMES = listOf(
        decodeString("")
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeId {
        var id: String? = null
        loop@ while(true) {
            // Any name other than the one listed ends the loop, so only the id is read.
            when(reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // If the id field never appeared, the not-null assertion throws NullPointerException
        // instead of building a NodeId with a null id.
        return NodeId(
            id = id!!
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeId) {
        writer.name(decodeString(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
