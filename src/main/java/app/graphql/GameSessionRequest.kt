/*
 * Declares a mutation with two required string variables, plus adapters for its variables and its
 * response. serializeVariables passes the request itself to GameSessionRequest_VariablesAdapter,
 * which writes both values; reading variables back always throws. The response adapter requires
 * the top-level object and hands it to PushConsentRegistration_ResponseAdapter. That adapter reads
 * an optional list whose entries may each be null. GameSessionRequestSelections describes the same
 * nesting for rootField.
 */
package app.graphql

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
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/**
 * As a data class, two requests are equal only when both gameId and deviceId match, unlike the
 * variable-less mutations, which compare by class.
 */
data class GameSessionRequest(
    val gameId: String,
    val deviceId: String,
) : Mutation<RegisterPushConsentData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        GameSessionRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<RegisterPushConsentData> = RegisterPushConsentData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(GameSessionRequestSelections.__root)
        .build()
}

object GameSessionRequest_VariablesAdapter : Adapter<GameSessionRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GameSessionRequest {
        // Every call throws IllegalStateException; variables can be written but not read back.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GameSessionRequest) {
        // Writes both keys as non-null strings, gameId first, then deviceId.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.gameId)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    }
}

object GameSessionRequestSelections {
    /**
     * A non-null object field holding a list field of objects, each object with one nullable
     * boolean. The notNull matches the !! in RegisterPushConsentData_ResponseAdapter, and the
     * unwrapped list matches the nullable items of PushConsentRegistration.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().list()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
            )).build(),
        )).build(),
    )
}

object RegisterPushConsentData_ResponseAdapter : Adapter<RegisterPushConsentData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RegisterPushConsentData {
        var registerPushConsent: PushConsentRegistration? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> registerPushConsent = PushConsentRegistration_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The top-level object is required: a missing key makes !! throw NullPointerException. The
        // adapter is not wrapped in nullable(), so a JSON null there is not accepted either.
        return RegisterPushConsentData(
            registerPushConsent = registerPushConsent!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RegisterPushConsentData) {
        writer.name(FragmentOne.decode(""))
        PushConsentRegistration_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.registerPushConsent)
    }
}

data class PushConsentRegistration(
    val items: List<SuccessResult?>?,
)

object PushConsentRegistration_ResponseAdapter : Adapter<PushConsentRegistration> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PushConsentRegistration {
        var items: List<SuccessResult?>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Read the chain from the inside out: each element object may be null, the
                // elements form a list, and the list itself may be null. For example, [{...},
                // null] gives a two-entry list whose second entry is null.
                0 -> items = SuccessResult_ResponseAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return PushConsentRegistration(
            items = items,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PushConsentRegistration) {
        writer.name(FragmentOne.decode(""))
        // Writes through the same chain, so a null list becomes JSON null and null entries stay
        // null inside the array.
        SuccessResult_ResponseAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.items)
    }
}
