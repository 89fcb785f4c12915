/*
 * Describes a logout mutation with no variables. Its result object is resolved by __typename into
 * a success branch, a failure branch, or both. Both branches share LogoutMessage and its single
 * nullable string. LogoutResult is read from a buffered object that is rewound before each branch,
 * and since the operation has no fields, equality depends only on its class.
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
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

class LogoutMutation : Mutation<LogoutData> {
    /**
     * Operation strings are decoded again on every call.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * There are no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<LogoutData> = LogoutData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(LogoutMutationSelections.__root)
        .build()

    /**
     * Any two LogoutMutation instances are equal, and the class hash keeps them on one hash code.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

/**
 * One object field holding a non-null string and two fragments, each of which selects one nullable
 * string.
 */
object LogoutMutationSelections {
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

data class LogoutData(
    val logout: LogoutResult?,
) : Mutation.Data

object LogoutData_ResponseAdapter : Adapter<LogoutData> {
    /**
     * Index 0 of this list maps to logout.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogoutData {
        var logout: LogoutResult? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so LogoutResult_ResponseAdapter can rewind it
                // between its branch checks.
                0 -> logout = LogoutResult_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LogoutData(
            logout = logout,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogoutData) {
        writer.name(FragmentOne.decode(""))
        // Writes with the same buffered, nullable chain, so a null logout becomes JSON null.
        LogoutResult_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.logout)
    }
}

data class LogoutResult(
    val typename: String,
    val success: LogoutMessage?,
    val failure: LogoutMessage?,
)

object LogoutResult_ResponseAdapter : Adapter<LogoutResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Reads typename first, then rewinds before each branch so that each branch check reads the
     * object from its first field.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogoutResult {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Without this rewind, the typename loop's position at the end of the object would leave
        // success with no fields to read.
        reader.rewind()
        var success: LogoutMessage? = null
        // The two branches use the same adapter and differ only in their possible-type check. A
        // typename that passes neither check leaves both null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            success = LogoutMessage_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // A second rewind is needed because the success read, when it happened, consumed the
        // object again.
        reader.rewind()
        var failure: LogoutMessage? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            failure = LogoutMessage_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // typename!! throws NullPointerException when the response has no typename field.
        return LogoutResult(
            typename = typename!!,
            success = success,
            failure = failure,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogoutResult) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        // Each branch that is not null writes its message key into the same object, so having both
        // branches set writes that key once for each.
        value.success?.let { LogoutMessage_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.failure?.let { LogoutMessage_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class LogoutMessage(
    val message: String?,
)

object LogoutMessage_ResponseAdapter : Adapter<LogoutMessage> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Called without obj(), so it reads directly from the parent object that LogoutResult has
     * already opened.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LogoutMessage {
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableStringAdapter turns JSON null into null; a missing key also leaves
                // message null.
                0 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LogoutMessage(
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LogoutMessage) {
        writer.name(FragmentOne.decode(""))
        // Writes message even when it is null, as an explicit JSON null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
