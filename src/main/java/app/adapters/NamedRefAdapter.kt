/*
 * Converts NamedNode to and from a JSON object that holds a required string and an optional nested
 * owner object. fromJson assigns each value by its index in FIELD_NAMES, keeps the last value if a
 * name repeats and returns on the first other selectName result. toJson writes both names in that
 * order.
 */
package app.adapters

import app.graphql.NamedNode
import app.graphql.Owner
import app.graphql.Owner_ResponseAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object NamedRefAdapter : Adapter<NamedNode> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedNode {
        var text: String? = null
        var owner: Owner? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> owner = Owner_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> {
                    // text!! throws NullPointerException if the string field never appeared, while
                    // owner may stay null.
                    return NamedNode(text!!, owner)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NamedNode) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
        writer.name(StringDecoder.decode(""))
        // Uses the same obj(true).nullable() chain as fromJson, so a null owner is written as JSON
        // null.
        Owner_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.owner)
    }
}
