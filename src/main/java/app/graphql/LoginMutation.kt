/*
 * Describes a login mutation with three variables. Its result is an object whose __typename
 * decides which of two branches, success or error, gets filled. LoginMutation_VariablesAdapter
 * writes the variables through three different adapters, and PlatformConfigHolder_ResponseAdapter
 * maps the enum to and from its raw string. The response is read from LoginData into LoginResult,
 * which is buffered and rewound once per branch. The success branch goes on through LoginSuccess
 * and LoginAccount down to LoginAccountInfo with its list of profiles. The selection tree in
 * LoginMutationSelections has to mirror that nesting.
 */
package app.graphql

import adapters.ChildObjectAdapter
import app.input.PlatformConfigHolder
import app.input.SchemaObject43
import app.input.StringPairInput
import app.input.ThreeFieldInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.EnumType
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableAnyAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Optional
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
 * All three variables are non-null and are always written, in the order serialized below.
 */
data class LoginMutation(
    val credentials: StringPairInput,
    val profileSelection: ThreeFieldInput,
    val loginType: PlatformConfigHolder,
) : Mutation<LoginData> {
    /**
     * Operation strings are decoded again on every call.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Writes the three variables as name/value pairs into an object the caller has already opened.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        LoginMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<LoginData> = LoginData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(LoginMutationSelections.__root)
        .build()
}

object LoginMutation_VariablesAdapter : Adapter<LoginMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginMutation {
        // The variables can only be written; reading them throws IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginMutation) {
        // credentials goes through ChildObjectAdapter.obj(), so it is written as its own braced
        // object under this name.
        writer.name(FragmentOne.decode(""))
        ChildObjectAdapter.obj().toJson(writer, customScalarAdapters, value.credentials)
        writer.name(FragmentOne.decode(""))
        // profileSelection is also wrapped with obj(), which adds the braces around the fields
        // that ThreeFieldInput_InputAdapter writes.
        ThreeFieldInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.profileSelection)
        writer.name(FragmentOne.decode(""))
        // loginType is an enum written as a bare string, so it is not wrapped with obj().
        PlatformConfigHolder_ResponseAdapter.toJson(writer, customScalarAdapters, value.loginType)
    }
}

object ThreeFieldInput_InputAdapter : Adapter<ThreeFieldInput> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ThreeFieldInput {
        // Input types are only written, so reading one throws.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    /**
     * Writes only the fields that are present. For example, first=Present(null), second=Absent and
     * third=Present(x) give two keys: first as an explicit null and third as x, with no key for
     * second.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ThreeFieldInput) {
        // An Absent field is skipped entirely, so its key is missing from the JSON. This is
        // different from Present(null), which writes an explicit null.
        if (value.first is Optional.Present) {
            writer.name(FragmentOne.decode(""))
            // NullableAnyAdapter accepts whatever the present value holds, including null, without
            // checking its type.
            NullableAnyAdapter.toJson(writer, customScalarAdapters, (value.first as Optional.Present<*>).value)
        }
        if (value.second is Optional.Present) {
            writer.name(FragmentOne.decode(""))
            NullableAnyAdapter.toJson(writer, customScalarAdapters, (value.second as Optional.Present<*>).value)
        }
        if (value.third is Optional.Present) {
            writer.name(FragmentOne.decode(""))
            NullableAnyAdapter.toJson(writer, customScalarAdapters, (value.third as Optional.Present<*>).value)
        }
    }
}

/**
 * Converts between the enum and its raw string, for both variables and responses.
 */
object PlatformConfigHolder_ResponseAdapter : Adapter<PlatformConfigHolder> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PlatformConfigHolder {
        // nextString()!! throws when the JSON value is null.
        val rawValue = reader.nextString()!!
        // Searches values() linearly on each call; a string that matches no rawValue maps to
        // FALLBACK instead of throwing.
        return PlatformConfigHolder.values().firstOrNull { it.rawValue == rawValue } ?: PlatformConfigHolder.FALLBACK
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PlatformConfigHolder) {
        // Writes only the raw string. For known values this round-trips with fromJson, and
        // FALLBACK writes its own rawValue.
        writer.value(value.rawValue)
    }
}

/**
 * The root object field holds a non-null string and two fragments. The first fragment nests two
 * non-null objects, and the inner one holds a non-null string plus a non-null list of non-null
 * objects, each with one non-null object carrying a nullable string. The second fragment holds a
 * non-null enum, a nullable object with one nullable string, and a non-null string.
 */
object LoginMutationSelections {
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list().notNull()).selections(listOf(
                            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
                                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                            )).build(),
                        )).build(),
                        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
                    )).build(),
                )).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), EnumType(FragmentOne.decode("")).notNull()).build(),
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                )).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            )).build(),
        )).build(),
    )
}

/**
 * result is null when the key is missing or holds JSON null.
 */
data class LoginData(
    val result: LoginResult?,
) : Mutation.Data

object LoginData_ResponseAdapter : Adapter<LoginData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginData {
        var result: LoginResult? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the result object so LoginResult_ResponseAdapter can rewind it
                // once per branch.
                0 -> result = LoginResult_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LoginData(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginData) {
        writer.name(FragmentOne.decode(""))
        // Writes with the same buffered, nullable chain used for reading.
        LoginResult_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

data class LoginResult(
    val __typename: String,
    val onSuccess: LoginSuccess?,
    val onError: CauseMessage?,
)

object LoginResult_ResponseAdapter : Adapter<LoginResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Reads __typename first, then rewinds before each branch so that each branch adapter reads
     * the object from its first field.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginResult {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Needed because the typename loop has already consumed the object; without the rewind,
        // onSuccess would see no fields.
        reader.rewind()
        var onSuccess: LoginSuccess? = null
        // onSuccess is filled only when __typename passes this branch's possible-type check.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            onSuccess = LoginSuccess_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // A second rewind is needed because the success adapter, when it ran, also read to the end
        // of the object.
        reader.rewind()
        var onError: CauseMessage? = null
        // Each branch is checked on its own, so depending on the type conditions none, one or both
        // of onSuccess and onError can be filled.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            onError = CauseMessage_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // __typename!! throws NullPointerException when the response has no typename field.
        return LoginResult(
            __typename = __typename!!,
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginResult) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Branch fields are written inline into the same object after __typename, matching how
        // they were read from it.
        value.onSuccess?.let { LoginSuccess_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.onError?.let { CauseMessage_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class LoginSuccess(
    val account: LoginAccount,
)

/**
 * Called without obj(), so it reads from the parent object that is already open and leaves the
 * braces to LoginResult_ResponseAdapter.
 */
object LoginSuccess_ResponseAdapter : Adapter<LoginSuccess> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginSuccess {
        var account: LoginAccount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // The nested account object is wrapped with plain obj() and so is not buffered; it
                // is read in one forward pass.
                0 -> account = LoginAccount_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // account!! throws when the account key was not present in the object.
        return LoginSuccess(
            account = account!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginSuccess) {
        writer.name(FragmentOne.decode(""))
        LoginAccount_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.account)
    }
}

data class LoginAccount(
    val accountInfo: LoginAccountInfo,
)

object LoginAccount_ResponseAdapter : Adapter<LoginAccount> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * accountInfo is required; a missing key makes the !! below throw.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginAccount {
        var accountInfo: LoginAccountInfo? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> accountInfo = LoginAccountInfo_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return LoginAccount(
            accountInfo = accountInfo!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginAccount) {
        writer.name(FragmentOne.decode(""))
        LoginAccountInfo_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.accountInfo)
    }
}

data class LoginAccountInfo(
    val profiles: List<ProfileItem>,
    val id: String,
)

object LoginAccountInfo_ResponseAdapter : Adapter<LoginAccountInfo> {
    /**
     * Index 0 maps to profiles and index 1 to id. selectName matches by name, so the fields can
     * come in either order in the JSON.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LoginAccountInfo {
        var profiles: List<ProfileItem>? = null
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // list() without nullable() requires a JSON array, and each element is read as a
                // full object by ProfileItem_ResponseAdapter.obj().
                0 -> profiles = ProfileItem_ResponseAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both fields are non-null in the model, so a missing profiles or id key throws here.
        return LoginAccountInfo(
            profiles = profiles!!,
            id = id!!,
        )
    }

    /**
     * Always writes profiles first and then id, whatever order they had when read.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LoginAccountInfo) {
        writer.name(FragmentOne.decode(""))
        ProfileItem_ResponseAdapter.obj().list().toJson(writer, customScalarAdapters, value.profiles)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
