/*
 * Describes the access-check mutation to the Apollo runtime and turns its JSON answer into an
 * AuthResult and back. The mutation sends no variables. rootField and
 * AccessCheckMutationSelections declare what the server returns. adapter() hands parsing to
 * AuthResult_ResponseAdapter, which reads three scalar fields itself and delegates the two nested
 * objects to ReasonInfo_ResponseAdapter and ActionInfo_ResponseAdapter. Each adapter matches field
 * names by their position in its RESPONSE_NAMES list, so those lists, the when branches and the
 * toJson order must stay in step.
 */
package app.graphql

import app.errors.ActionInfo
import app.errors.AuthResult
import app.errors.ReasonInfo
import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFloatType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableDoubleAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** The server's check of the player's access; its answer is the [AuthResult] that the gate's handler acts on. */
class AccessCheckMutation : Mutation<AuthResult> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Writes nothing, since the mutation takes no variables. That is also why any two instances
     * count as equal below.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    /**
     * The obj() wrapper reads the braces of the data object around AuthResult_ResponseAdapter.
     * Unlike the nested objects, it has no nullable() wrapper.
     */
    override fun adapter(): Adapter<AuthResult> = AuthResult_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(AccessCheckMutationSelections.__root)
        .build()

    /**
     * The mutation holds no state, so every instance equals every other of the same class, and
     * hashCode hashes the class to agree.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object AccessCheckMutationSelections {
    /**
     * Five fields in the order of AuthResult's constructor: a string, a float, a string, then two
     * objects of two string fields each.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
        CompiledField.Builder(FragmentOne.decode(""), CompiledFloatType).build(),
        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
        )).build(),
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
        )).build(),
    )
}

object AuthResult_ResponseAdapter : Adapter<AuthResult> {
    /**
     * Positions 0 to 4 here are the branches of fromJson's when. Reordering this list without them
     * puts values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> =
        listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    /**
     * Every field starts at null, so one the server leaves out stays null in the AuthResult. A
     * name sent twice keeps its later value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthResult {
        var accessToken: String? = null
        var expiryTime: Double? = null
        var gamerAccessToken: String? = null
        var reasonInfo: ReasonInfo? = null
        var actionInfo: ActionInfo? = null
        while (true) {
            // selectName gives the position of the next name in RESPONSE_NAMES. Any other result
            // ends the loop.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> accessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> expiryTime = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                2 -> gamerAccessToken = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() lets the answer carry JSON null for the object, and obj() reads its
                // braces around the nested adapter.
                3 -> reasonInfo = ReasonInfo_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                4 -> actionInfo = ActionInfo_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return AuthResult(accessToken, expiryTime, gamerAccessToken, reasonInfo, actionInfo)
    }

    /**
     * Writes all five names in the same order as RESPONSE_NAMES, with null values written as JSON
     * null through the nullable adapters. The enclosing braces come from the obj() wrapper.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthResult) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
        writer.name(FragmentOne.decode(""))
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.expiryTime)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.gamerAccessToken)
        writer.name(FragmentOne.decode(""))
        ReasonInfo_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.reasonInfo)
        writer.name(FragmentOne.decode(""))
        ActionInfo_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.actionInfo)
    }
}

object ReasonInfo_ResponseAdapter : Adapter<ReasonInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    /**
     * Both fields are optional, so an empty reason object gives ReasonInfo(null, null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ReasonInfo {
        var reason: String? = null
        var localizedMessage: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> reason = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localizedMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return ReasonInfo(reason, localizedMessage)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ReasonInfo) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.reason)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.localizedMessage)
    }
}

object ActionInfo_ResponseAdapter : Adapter<ActionInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionInfo {
        var action: String? = null
        var localizedMessage: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The action is required: it is read with StringAdapter rather than the nullable
                // adapter used for localizedMessage.
                0 -> action = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localizedMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If the answer has no action name at all, action is still null here and !! throws a
        // NullPointerException.
        return ActionInfo(action!!, localizedMessage)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ActionInfo) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.action)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.localizedMessage)
    }
}
