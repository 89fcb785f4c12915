/*
 * Reads and writes OptionalNode, whose node part is present only for some response types. fromJson
 * finds the required text field, rewinds, and, if possibleTypes matches text, lets
 * NodeDetailAdapter parse the same object from its start. toJson writes text, then
 * NodeDetailAdapter's fields into the same object when node is non-null.
 */
package app.adapters

import app.graphql.NodeDetail
import app.graphql.OptionalNode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object OptionalNodeAdapter : Adapter<OptionalNode> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OptionalNode {
        var text: String? = null
        var node: NodeDetail? = null

        while (reader.selectName(FIELD_NAMES) == 0) {
            text = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // Throws IllegalStateException if text was never read, because the type test below needs
        // it.
        check(text != null) { StringDecoder.decode("") }
        // Moves back to the start of the current object so that NodeDetailAdapter sees every
        // field, including those already read above.
        reader.rewind()
        // Evaluated against the query variables and text; if it is false, node stays null.
        if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), text)) {
            node = NodeDetailAdapter.fromJson(reader, customScalarAdapters)
        }

        return OptionalNode(text, node)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OptionalNode) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.text)
        // No name is written for node, because its adapter adds its own fields beside text.
        value.node?.let {
            NodeDetailAdapter.toJson(writer, customScalarAdapters, it)
        }
    }
}
