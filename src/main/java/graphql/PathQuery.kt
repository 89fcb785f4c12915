/*
 * Defines an Apollo GraphQL query that takes a path input, an optional operation string and two
 * request inputs. It writes these as variables, passes the response to ListHolderAdapter, and
 * declares a selection tree of two root fields for Apollo.
 */
package graphql

import adapters.KeyedPairInputAdapter
import adapters.OptionalInputAdapter
import app.adapters.ListHolderAdapter
import app.graphql.FragmentOne
import app.graphql.ListHolder
import app.input.FiveFieldInput
import app.input.KeyedPairInput
import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj

/**
 * As a data class over all four inputs, two queries with equal inputs are equal.
 */
data class PathQuery(
    val pathInput: KeyedPairInput,
    val queryOperation: String?,
    val heroRequest: FiveFieldInput,
    val boxartRequest: FiveFieldInput,
) : Query<ListHolder> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        // As in the other queries, only name/value pairs are written, so an object must already be
        // open on the writer.
        PathQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<ListHolder> = ListHolderAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(PathQuerySelections.__root)
        .build()
}

object PathQuery_VariablesAdapter : Adapter<PathQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PathQuery {
        // Variables are only written; reading them back always throws.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PathQuery) {
        writer.name(FragmentOne.decode(""))
        KeyedPairInputAdapter.obj().toJson(writer, customScalarAdapters, value.pathInput)
        writer.name(FragmentOne.decode(""))
        // queryOperation is written even when null, as JSON null, instead of being left out.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.queryOperation)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.heroRequest)
        writer.name(FragmentOne.decode(""))
        OptionalInputAdapter.obj().toJson(writer, customScalarAdapters, value.boxartRequest)
    }
}

object PathQuerySelections {
    /**
     * Two root fields: a nullable object with one required string, and a nullable list of nullable
     * objects, each with one required string.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
        )).build(),
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().list()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
        )).build(),
    )
}
