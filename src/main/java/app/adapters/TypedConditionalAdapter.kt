/*
 * Converts a TypedConditional: a __typename plus one part that exists only when that typename
 * meets a type condition. fromJson reads the typename first and then rewinds. If
 * possibleTypes(...).evaluate accepts the typename under the current variables, it hands the whole
 * object to ConditionalAdapter; otherwise conditional stays null. toJson mirrors this by writing
 * the typename, then the part's fields only when the part is present.
 */
package app.adapters

import app.graphql.ConditionalChild
import app.graphql.TypedConditional
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object TypedConditionalAdapter : Adapter<TypedConditional> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): TypedConditional {
        var typename: String? = null
        var conditional: ConditionalChild? = null
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // Without a typename the condition cannot be evaluated, so reading stops with
        // IllegalStateException instead of returning a half-built value.
        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }
        // ConditionalAdapter must start at the object's first field, including the fields the scan
        // above already passed.
        reader.rewind()
        conditional = if (possibleTypes(StringDecoder.decode(""))
                .evaluate(customScalarAdapters.variables(), typename)) {
            ConditionalAdapter.fromJson(reader, customScalarAdapters)
        } else {
            conditional
        }
        return TypedConditional(__typename = typename, conditional = conditional)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: TypedConditional) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The part's fields go into the same object as __typename, without a wrapper of their own.
        if (value.conditional != null) {
            ConditionalAdapter.toJson(writer, customScalarAdapters, value.conditional)
        }
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
