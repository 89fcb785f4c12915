/*
 * Defines a GraphQL mutation with one string variable, gameId, that Apollo can send and whose
 * response it can parse. Apollo calls serializeVariables, which writes the variable through
 * PlaybackSessionRequest_VariablesAdapter. It then parses the response with SingleItemAdapter into
 * ItemHolder. PlaybackSessionRequestSelections gives the expected response shape as a selection
 * tree.
 */
package app.graphql

import app.adapters.SingleItemAdapter
import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledBooleanType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj

data class PlaybackSessionRequest(
    val gameId: String,
) : Mutation<ItemHolder> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // Delegates to the variables adapter. A property added to this class must also be written
        // there, or it is never sent.
        PlaybackSessionRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps SingleItemAdapter so that the braces of the enclosing JSON object are consumed
     * around the parse.
     */
    override fun adapter(): Adapter<ItemHolder> = SingleItemAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(PlaybackSessionRequestSelections.__root)
        .build()
}

object PlaybackSessionRequest_VariablesAdapter : Adapter<PlaybackSessionRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlaybackSessionRequest {
        // Variables are only ever written. fromJson throws on every call, so this adapter cannot
        // read a request back.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlaybackSessionRequest) {
        // Writes one name/value pair and no beginObject/endObject, so the caller must already have
        // opened the variables object.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.gameId)
    }
}

object PlaybackSessionRequestSelections {
    /**
     * Mirrors ItemHolder. The outer not-null object field matches innerItem. Inside it, a nullable
     * list of nullable objects, each with one Boolean field, matches items: List<SuccessResult?>?.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().list()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
            )).build(),
        )).build(),
    )
}

data class ItemHolder(
    val innerItem: InnerItem,
) : Mutation.Data

data class InnerItem(
    val items: List<SuccessResult?>?,
)
