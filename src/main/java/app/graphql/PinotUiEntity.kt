/*
 * Defines a mutation that sends a list of KeyedRef records and parses the reply into NodeId.
 * Variables go out through PinotUiEntity_VariablesAdapter. The reply comes back through
 * NodeId_ResponseAdapter, which reads a nullable array of StatRecordNode. For each element,
 * StatRecordNode_ResponseAdapter reads the typename, rewinds, and lets StatSection_ResponseAdapter
 * parse the same object. That is why elements are read through the buffered obj(true).
 * PinotUiEntitySelections gives the matching compiled tree.
 */
package app.graphql

import adapters.KeyedRefAdapter
import app.input.KeyedRef
import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * As a data class, two mutations with equal records lists are equal and hash alike.
 */
data class PinotUiEntity(
    val records: List<KeyedRef>,
) : Mutation<NodeId> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PinotUiEntity_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<NodeId> = NodeId_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(PinotUiEntitySelections.__root)
        .build()
}

object PinotUiEntity_VariablesAdapter : Adapter<PinotUiEntity> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PinotUiEntity {
        // Reading variables back is not supported; every call throws IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PinotUiEntity) {
        writer.name(FragmentOne.decode(""))
        // Each KeyedRef is written as one object element of a single array. Without nullable(),
        // records is always written as an array, possibly empty.
        KeyedRefAdapter.obj().list().toJson(writer, customScalarAdapters, value.records)
    }
}

object PinotUiEntitySelections {
    /**
     * A nullable list of non-null objects. Each selects a non-null string and one fragment, and
     * that fragment selects a nullable object with a non-null string and two non-null ints.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledField.Builder(FragmentOne.decode(""), CompiledIntType.notNull()).build(),
                    CompiledField.Builder(FragmentOne.decode(""), CompiledIntType.notNull()).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}

/**
 * records is private and read through records(), which toJson also uses.
 */
data class NodeId(
    private val records: List<StatRecordNode>?,
) : Mutation.Data {
    fun records(): List<StatRecordNode>? = records
}

object NodeId_ResponseAdapter : Adapter<NodeId> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NodeId {
        var records: List<StatRecordNode>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element so the rewind inside
                // StatRecordNode_ResponseAdapter can reread it; nullable() lets the whole array be
                // null.
                0 -> records = StatRecordNode_ResponseAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return NodeId(
            records = records,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NodeId) {
        writer.name(FragmentOne.decode(""))
        StatRecordNode_ResponseAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.records())
    }
}

data class StatRecordNode(
    private val typeName: String,
    private val section: StatSection,
) {
    fun typeName(): String = typeName
    fun section(): StatSection = section
}

object StatRecordNode_ResponseAdapter : Adapter<StatRecordNode> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatRecordNode {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // First pass: only the typename is captured, and the loop ends once selectName
                // returns anything but 0.
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Returns to the object's start so StatSection_ResponseAdapter sees every field again;
        // this needs the buffered reader supplied by obj(true).
        reader.rewind()
        val section = StatSection_ResponseAdapter.fromJson(reader, customScalarAdapters)

        // The !! on typeName throws NullPointerException if no typename was read.
        return StatRecordNode(
            typeName = typeName!!,
            section = section,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatRecordNode) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName())
        // Section fields go into the same object right after the typename, not under a name of
        // their own.
        StatSection_ResponseAdapter.toJson(writer, customScalarAdapters, value.section())
    }
}
