/*
 * Defines a GraphQL mutation that sends a list of string pairs and parses a nullable list of
 * UnlockItem results. Variables go through UnlockRequest_VariablesAdapter, which writes each pair
 * with StringPair_InputAdapter. The reply goes through UnlockSyncData_ResponseAdapter, which
 * buffers every list element. UnlockItem_ResponseAdapter then reads the type name, rewinds, and
 * reads each of two fragment shapes when the type name matches. UnlockRequestSelections gives the
 * compiled form of the same selection for rootField().
 */
package app.graphql

import app.input.SchemaObject43
import app.input.StringPair
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CustomScalarType
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * entries is non-null and written in list order; an empty list is sent as an empty JSON array.
 */
data class UnlockRequest(
    val entries: List<StringPair>,
) : Mutation<UnlockSyncData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        UnlockRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<UnlockSyncData> = UnlockSyncData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(UnlockRequestSelections.__root)
        .build()
}

object UnlockRequest_VariablesAdapter : Adapter<UnlockRequest> {
    /**
     * Variables are only written for sending, so reading them back always throws
     * IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRequest {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRequest) {
        writer.name(FragmentOne.decode(""))
        // obj() wraps each pair in its own JSON object, and list() writes all of them as one
        // array.
        StringPair_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.entries)
    }
}

object StringPair_InputAdapter : Adapter<StringPair> {
    /**
     * Input objects are only written, so fromJson always throws IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StringPair {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StringPair) {
        // left is written before right, each as a non-null string under its own name.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.left)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.right)
    }
}

object UnlockRequestSelections {
    /**
     * The root field is a list of non-null objects. Each element selects a non-null type-name
     * string and two inline fragments: one with a non-null string and a custom scalar, the other
     * with two nullable strings.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                CompiledField.Builder(FragmentOne.decode(""), CustomScalarType(FragmentOne.decode(""), FragmentOne.decode(""))).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

/**
 * items is null when the field is absent or JSON null; otherwise it holds one UnlockItem per array
 * element.
 */
data class UnlockSyncData(
    val items: List<UnlockItem>?,
) : Mutation.Data

object UnlockSyncData_ResponseAdapter : Adapter<UnlockSyncData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockSyncData {
        var items: List<UnlockItem>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element so UnlockItem_ResponseAdapter can rewind it;
                // list() reads the array, and nullable() turns a JSON null into a null list.
                0 -> items = UnlockItem_ResponseAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return UnlockSyncData(
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockSyncData) {
        writer.name(FragmentOne.decode(""))
        // Uses the same wrapper chain as reading, so a null list is written as JSON null.
        UnlockItem_ResponseAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}

/**
 * typeName is non-null. identity and target are each set only when typeName is among that
 * fragment's possible types, so none, one or both may be present.
 */
data class UnlockItem(
    val typeName: String,
    val identity: AchievementIdentity?,
    val target: AchievementTarget?,
)

object UnlockItem_ResponseAdapter : Adapter<UnlockItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Makes up to three passes over one buffered element: one for the type name, then one for each
     * fragment, each after rewind().
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockItem {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Moves back to the start of the element so the first fragment adapter sees every field.
        reader.rewind()
        var identity: AchievementIdentity? = null
        // For example, a type name that matches only this fragment's possible types gives an
        // identity and leaves target null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            identity = AchievementIdentity_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // Rewinds again because the identity pass, when it runs, leaves the reader inside the
        // element, and the target adapter must start at the first field.
        reader.rewind()
        var target: AchievementTarget? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            target = AchievementTarget_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        return UnlockItem(
            typeName = typeName!!,
            identity = identity,
            target = target,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockItem) {
        // The type name is written first, then the fields of each non-null fragment, all into the
        // same object.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        value.identity?.let { AchievementIdentity_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.target?.let { AchievementTarget_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
