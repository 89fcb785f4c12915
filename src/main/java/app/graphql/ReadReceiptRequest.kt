/*
 * Defines a mutation that sends a list of NamedStringPair entries and reads back a nullable list
 * of polymorphic items. Variables go out through ReadReceiptRequest_VariablesAdapter, which writes
 * the entries as an array of objects via NamedStringPair_InputAdapter; neither adapter can read
 * JSON back. On the response side, ReadReceiptSyncData_ResponseAdapter buffers each array element.
 * ReadReceiptItem_ResponseAdapter can then read the element's typename, rewind, and run up to
 * three fragment adapters over the same object. ReadReceiptRequestSelections describes the same
 * tree as compiled fields and fragments.
 */
package app.graphql

import app.input.NamedStringPair
import app.input.SchemaObject43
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
 * An empty entries list is written as an empty JSON array.
 */
data class ReadReceiptRequest(
    val entries: List<NamedStringPair>,
) : Mutation<ReadReceiptSyncData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ReadReceiptRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<ReadReceiptSyncData> = ReadReceiptSyncData_ResponseAdapter.obj()

    /**
     * Builds a new CompiledField on each call, typed with SchemaObject43.type and using
     * ReadReceiptRequestSelections.__root.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(ReadReceiptRequestSelections.__root)
        .build()
}

object ReadReceiptRequest_VariablesAdapter : Adapter<ReadReceiptRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadReceiptRequest {
        // Variables are write-only: this always throws IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadReceiptRequest) {
        writer.name(FragmentOne.decode(""))
        // obj() puts each pair inside its own JSON object, and list() writes the pairs as an array
        // in list order.
        NamedStringPair_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.entries)
    }
}

/**
 * Writes only the two named fields and relies on the obj() wrapper from the caller for the
 * surrounding object.
 */
object NamedStringPair_InputAdapter : Adapter<NamedStringPair> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NamedStringPair {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NamedStringPair) {
        writer.name(FragmentOne.decode(""))
        // StringAdapter takes non-null Strings, so first and second are written as strings and
        // never as JSON null.
        StringAdapter.toJson(writer, customScalarAdapters, value.first)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.second)
    }
}

object ReadReceiptRequestSelections {
    /**
     * A list of non-null objects, each with a non-null string and three fragments. The first
     * fragment selects a non-null string and a custom scalar; the other two each select two
     * nullable strings.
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
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

/**
 * items is null when the field is absent or a JSON null.
 */
data class ReadReceiptSyncData(
    val items: List<ReadReceiptItem>?,
) : Mutation.Data

object ReadReceiptSyncData_ResponseAdapter : Adapter<ReadReceiptSyncData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadReceiptSyncData {
        var items: List<ReadReceiptItem>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers each element so it can be rewound, and list() reads the array.
                // nullable() applies only to the array as a whole, not to its elements.
                0 -> items = ReadReceiptItem_ResponseAdapter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ReadReceiptSyncData(
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadReceiptSyncData) {
        writer.name(FragmentOne.decode(""))
        ReadReceiptItem_ResponseAdapter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}

/**
 * typeName is required. identity, targetItem and target are each filled only when typeName passes
 * the check before it; targetItem and target share one adapter.
 */
data class ReadReceiptItem(
    val typeName: String,
    val identity: AchievementIdentity?,
    val targetItem: AchievementTarget?,
    val target: AchievementTarget?,
)

object ReadReceiptItem_ResponseAdapter : Adapter<ReadReceiptItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReadReceiptItem {
        var typeName: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typeName = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A rewind is needed before each branch because the typename loop, and each fragment
        // adapter after it, leave the reader partway through the buffered element.
        reader.rewind()
        var identity: AchievementIdentity? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            identity = AchievementIdentity_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var targetItem: AchievementTarget? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            targetItem = AchievementTarget_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var target: AchievementTarget? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typeName)) {
            target = AchievementTarget_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // typeName!! throws when the element has no typename field.
        return ReadReceiptItem(
            typeName = typeName!!,
            identity = identity,
            targetItem = targetItem,
            target = target,
        )
    }

    /**
     * Writes the typename first, then the non-null fragments without names, in identity,
     * targetItem, target order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReadReceiptItem) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typeName)
        value.identity?.let { AchievementIdentity_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.targetItem?.let { AchievementTarget_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.target?.let { AchievementTarget_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
