/*
 * Defines a mutation with no variables and parses its reply into GraphqlResultData. Apollo gets
 * the parser from adapter(). GraphqlResultData_ResponseAdapter reads one nullable object field and
 * hands it to GraphqlResult_ResponseAdapter. That adapter reads one nullable enum field through
 * GraphqlResultKind_ResponseAdapter. Each toJson writes the same two-level shape back out, and
 * NoInputMutationSelections gives the matching compiled tree for the root field typed by
 * SchemaObject43.
 */
package app.graphql

import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.EnumType
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

class NoInputMutation : Mutation<GraphqlResultData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Writes nothing because the mutation has no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<GraphqlResultData> = GraphqlResultData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(NoInputMutationSelections.__root)
        .build()

    /**
     * With no properties to compare, any two instances of this class are equal and share one hash
     * code.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object NoInputMutationSelections {
    /**
     * One nullable object field whose only child is a nullable enum field, the same nesting the
     * response adapters below read.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), EnumType(FragmentOne.decode(""))).build(),
        )).build(),
    )
}

data class GraphqlResultData(
    val result: GraphqlResult?,
) : Mutation.Data

object GraphqlResultData_ResponseAdapter : Adapter<GraphqlResultData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GraphqlResultData {
        var result: GraphqlResult? = null
        // Loops until selectName returns anything but 0; if the field never appears, result stays
        // null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // nullable() turns a JSON null into a null result; otherwise obj() parses the
                // object with GraphqlResult_ResponseAdapter.
                0 -> result = GraphqlResult_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GraphqlResultData(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GraphqlResultData) {
        // Always writes the field name, then either the object or JSON null through nullable().
        writer.name(FragmentOne.decode(""))
        GraphqlResult_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

data class GraphqlResult(
    val kind: GraphqlResultKind?,
)

object GraphqlResult_ResponseAdapter : Adapter<GraphqlResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GraphqlResult {
        var kind: GraphqlResultKind? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Same pattern one level down: kind stays null when the field is absent or JSON
                // null.
                0 -> kind = GraphqlResultKind_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GraphqlResult(
            kind = kind,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GraphqlResult) {
        writer.name(FragmentOne.decode(""))
        GraphqlResultKind_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.kind)
    }
}

object GraphqlResultKind_ResponseAdapter : Adapter<GraphqlResultKind> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GraphqlResultKind {
        // The !! throws if the reader yields null; a JSON null is caught first by the nullable()
        // wrapper in GraphqlResult_ResponseAdapter.
        val rawValue = reader.nextString()!!
        // Compares the string against each constant's rawValue; a string that matches none becomes
        // UNKNOWN__ instead of raising an error.
        return GraphqlResultKind.values().firstOrNull { it.rawValue == rawValue } ?: GraphqlResultKind.UNKNOWN__
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GraphqlResultKind) {
        // Writes rawValue, the same string fromJson compares against, so known constants
        // round-trip unchanged.
        writer.value(value.rawValue)
    }
}
