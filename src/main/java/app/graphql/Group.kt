/*
 * Declares a mutation taking one string variable, handle, whose response is an optional result
 * object that can match up to four fragments. GroupData_ResponseAdapter reads the top-level key
 * and hands the nested object to Owner_ResponseAdapter through a buffered obj(true) wrapper.
 * Owner_ResponseAdapter reads the type name, then rewinds and reads the same object again for each
 * fragment whose possible types include that name. One fragment yields HandleSaved and the other
 * three yield HandleAlert. HandleSaved leads to PlayerHandle and HandleAlert to AlertData, and
 * GroupSelections lays out the same tree for rootField.
 */
package app.graphql

import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Data-class equality: two requests with the same handle are equal.
 */
data class Group(
    val handle: String,
) : Mutation<GroupData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Delegates to Group_VariablesAdapter, which writes the handle under its key as a non-null
     * string.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        Group_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<GroupData> = GroupData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(GroupSelections.__root)
        .build()
}

object Group_VariablesAdapter : Adapter<Group> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Group {
        // Every call throws IllegalStateException; the variables are written but never read back.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Group) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.handle)
    }
}

object GroupSelections {
    /**
     * One nullable object field holding a non-null string and four inline fragments. The first
     * fragment selects an object with one non-null string, the shape PlayerHandle has. Each of the
     * other three selects an object with a non-null string and a nested fragment that has no
     * selections of its own.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(emptyList()).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}

/**
 * result is null when the response omits it or sends JSON null.
 */
data class GroupData(
    val result: Owner?,
) : Mutation.Data

object GroupData_ResponseAdapter : Adapter<GroupData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GroupData {
        var result: Owner? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // rewind works only on the buffered reader that obj(true) creates; a plain obj()
                // would leave the rewinds in Owner_ResponseAdapter without a buffer.
                0 -> result = Owner_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GroupData(
            result = result,
        )
    }

    /**
     * Writes the key and the Owner value; the outer braces come from the obj() that adapter()
     * adds.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GroupData) {
        writer.name(FragmentOne.decode(""))
        Owner_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

/**
 * typename is required. Each of the four fragment fields is set only when possibleTypes for that
 * fragment accepted typename, and stays null otherwise.
 */
data class Owner(
    val typename: String,
    val success: HandleSaved?,
    val blocked: HandleAlert?,
    val invalid: HandleAlert?,
    val unavailable: HandleAlert?,
)

object Owner_ResponseAdapter : Adapter<Owner> {
    /**
     * Only the type name is listed; the fragment adapters read the fragment fields on the rewound
     * passes.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Owner {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Going back to the first key lets the fragment adapter see every field, wherever the type
        // name appeared in the object.
        reader.rewind()
        var success: HandleSaved? = null
        // If evaluate is false, success stays null and nothing is consumed; the next rewind resets
        // the position either way.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            success = HandleSaved_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var blocked: HandleAlert? = null
        // blocked, invalid and unavailable share HandleAlert_ResponseAdapter, and only the
        // possible-types check tells them apart, so each needs its own rewind and check.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            blocked = HandleAlert_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var invalid: HandleAlert? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            invalid = HandleAlert_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var unavailable: HandleAlert? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            unavailable = HandleAlert_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // If the type-name key was absent, typename!! throws NullPointerException here, after all
        // four checks have run.
        return Owner(
            typename = typename!!,
            success = success,
            blocked = blocked,
            invalid = invalid,
            unavailable = unavailable,
        )
    }

    /**
     * Writes the type name, then the fields of each non-null fragment into the same object, in the
     * order success, blocked, invalid, unavailable.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Owner) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        value.success?.let { HandleSaved_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.blocked?.let { HandleAlert_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.invalid?.let { HandleAlert_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.unavailable?.let { HandleAlert_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

/**
 * Fragment data for the success case: an optional player handle object.
 */
data class HandleSaved(
    val handle: PlayerHandle?,
)

object HandleSaved_ResponseAdapter : Adapter<HandleSaved> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleSaved {
        var handle: PlayerHandle? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A plain obj() is enough here because PlayerHandle_ResponseAdapter does not
                // rewind.
                0 -> handle = PlayerHandle_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return HandleSaved(
            handle = handle,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleSaved) {
        writer.name(FragmentOne.decode(""))
        PlayerHandle_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.handle)
    }
}

data class PlayerHandle(
    val value: String,
)

object PlayerHandle_ResponseAdapter : Adapter<PlayerHandle> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlayerHandle {
        var value: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // value is required: a missing key makes !! throw NullPointerException, and StringAdapter
        // does not accept JSON null.
        return PlayerHandle(
            value = value!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlayerHandle) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}

/**
 * Fragment data shared by the blocked, invalid and unavailable cases: an optional alert object.
 */
data class HandleAlert(
    val alert: AlertData?,
)

object HandleAlert_ResponseAdapter : Adapter<HandleAlert> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): HandleAlert {
        var alert: AlertData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Buffered with obj(true), like the Owner read, so any rewind inside the AlertData
                // adapter has a buffer to go back to.
                0 -> alert = AlertData_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return HandleAlert(
            alert = alert,
        )
    }

    /**
     * Writes the alert key and value; nullable() turns a null alert into JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: HandleAlert) {
        writer.name(FragmentOne.decode(""))
        AlertData_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.alert)
    }
}
