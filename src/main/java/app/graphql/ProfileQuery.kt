/*
 * Defines a GraphQL mutation that sends two required strings and one optional session string, and
 * parses back an optional polymorphic result. Apollo writes the variables through
 * ProfileQuery_VariablesAdapter. It reads the response with SignInData_ResponseAdapter, which
 * buffers the result object via obj(true). SignInResultData_ResponseAdapter takes __typename in a
 * first pass. It then rewinds the buffer before each of its two fragments and reads a fragment
 * only when the typename satisfies that fragment's possible types. ProfileQuerySelections lays out
 * the same shape as a compiled selection tree.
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

data class ProfileQuery(
    val profileId: String,
    val extraId: String,
    val gamePlaySessionId: String?,
) : Mutation<SignInData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ProfileQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * The data object is bracketed by obj() and not buffered; buffering is applied one level down,
     * on the result field.
     */
    override fun adapter(): Adapter<SignInData> = SignInData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(ProfileQuerySelections.__root)
        .build()
}

object ProfileQuery_VariablesAdapter : Adapter<ProfileQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileQuery {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileQuery) {
        // Writes three pairs in a fixed order: profileId, extraId, then gamePlaySessionId. The
        // caller opens the object around them.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.extraId)
        writer.name(FragmentOne.decode(""))
        // A null gamePlaySessionId is still written under its name, as an explicit JSON null,
        // rather than left out.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.gamePlaySessionId)
    }
}

object ProfileQuerySelections {
    /**
     * The nullable outer object matches SignInData.result, and inside it a non-null string sits
     * beside two fragments. The first holds a nullable object and two non-null objects, each with
     * one string field, matching SignInSuccess's player, gamerProfile and accessToken. The second
     * holds a non-null and a nullable string, matching SignInError's reason and message.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                )).build(),
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                )).build(),
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

/**
 * result ends up null both when the field is absent and when it is JSON null.
 */
data class SignInData(
    val result: SignInResultData?,
) : Mutation.Data

object SignInData_ResponseAdapter : Adapter<SignInData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInData {
        var result: SignInResultData? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the result object, which the rewinds in
                // SignInResultData_ResponseAdapter depend on. nullable() outside it turns a JSON
                // null into a null result before any buffering.
                0 -> result = SignInResultData_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SignInData(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInData) {
        writer.name(FragmentOne.decode(""))
        SignInResultData_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

/**
 * __typename is always set after a successful parse. successResult and errorResult are filled
 * independently by their fragment checks, so either, both or neither may be non-null.
 */
data class SignInResultData(
    val __typename: String,
    val successResult: SignInSuccess?,
    val errorResult: SignInError?,
)

object SignInResultData_ResponseAdapter : Adapter<SignInResultData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInResultData {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinding the buffered object lets SignInSuccess_ResponseAdapter read fields the first
        // pass went over. The same object is rewound again later for SignInError.
        reader.rewind()
        var successResult: SignInSuccess? = null
        // For example, if __typename satisfies only this fragment's possible types, successResult
        // is filled and the later check leaves errorResult null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            successResult = SignInSuccess_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // Needed because the success adapter may have read through the object. Without it, the
        // error adapter would start past the fields it needs.
        reader.rewind()
        var errorResult: SignInError? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            errorResult = SignInError_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // A missing __typename throws here, after both fragment checks have run with a null
        // typename.
        return SignInResultData(
            __typename = __typename!!,
            successResult = successResult,
            errorResult = errorResult,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInResultData) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment fields go straight into the current object after __typename, and a null
        // fragment writes nothing.
        value.successResult?.let { SignInSuccess_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.errorResult?.let { SignInError_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class SignInSuccess(
    val player: SignInPlayer?,
    val gamerProfile: SignInGamerProfile,
    val accessToken: SignInAccessToken,
)

object SignInSuccess_ResponseAdapter : Adapter<SignInSuccess> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInSuccess {
        var player: SignInPlayer? = null
        var gamerProfile: SignInGamerProfile? = null
        var accessToken: SignInAccessToken? = null
        while (true) {
            // Indexes follow the RESPONSE_NAMES order: 0 is player, 1 is gamerProfile, 2 is
            // accessToken. A name that repeats overwrites the earlier value.
            when (reader.selectName(RESPONSE_NAMES)) {
                // Only player is wrapped in nullable(), so only it accepts JSON null; the other
                // two use plain obj().
                0 -> player = SignInPlayer_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> gamerProfile = SignInGamerProfile_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                2 -> accessToken = SignInAccessToken_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // gamerProfile and accessToken are required, and either one missing throws
        // NullPointerException. An absent or null player simply stays null.
        return SignInSuccess(
            player = player,
            gamerProfile = gamerProfile!!,
            accessToken = accessToken!!,
        )
    }

    /**
     * Writes all three fields in RESPONSE_NAMES order, and a null player becomes an explicit JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInSuccess) {
        writer.name(FragmentOne.decode(""))
        SignInPlayer_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.player)
        writer.name(FragmentOne.decode(""))
        SignInGamerProfile_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.gamerProfile)
        writer.name(FragmentOne.decode(""))
        SignInAccessToken_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.accessToken)
    }
}

data class SignInPlayer(
    val id: String?,
)

object SignInPlayer_ResponseAdapter : Adapter<SignInPlayer> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * id may be absent or null, and both cases leave SignInPlayer.id null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInPlayer {
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SignInPlayer(
            id = id,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInPlayer) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}

data class SignInGamerProfile(
    val id: String,
)

object SignInGamerProfile_ResponseAdapter : Adapter<SignInGamerProfile> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * The gamer profile's id is required; its absence throws when the object is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInGamerProfile {
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SignInGamerProfile(
            id = id!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInGamerProfile) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}

data class SignInAccessToken(
    val value: String,
)

object SignInAccessToken_ResponseAdapter : Adapter<SignInAccessToken> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * value is required. A token object without it throws NullPointerException instead of
     * producing a SignInAccessToken.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInAccessToken {
        var value: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> value = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SignInAccessToken(
            value = value!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInAccessToken) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.value)
    }
}

data class SignInError(
    val reason: String,
    val message: String?,
)

object SignInError_ResponseAdapter : Adapter<SignInError> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    /**
     * reason (index 0) is required, while message (index 1) may be absent or null. A missing
     * reason throws when SignInError is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SignInError {
        var reason: String? = null
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> reason = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SignInError(
            reason = reason!!,
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SignInError) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.reason)
        writer.name(FragmentOne.decode(""))
        // message is always written, as JSON null when it is null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
