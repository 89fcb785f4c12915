/*
 * Converts between JSON and the typed data of a mutation whose root holds one nullable result
 * object. PairedStringMutationAdapter reads the root and hands the result object, buffered, to
 * ProfileResponseResult_ResponseAdapter. That adapter reads __typename, rewinds, and lets the
 * success and error adapters each read the same object when the typename matches their possible
 * types. Those branches descend through account and accountFields to an item list and an id, or to
 * a status kind and optional detail. The toJson methods mirror the reads, writing fragment fields
 * into the parent object without a name of their own.
 */
package app.graphql

import app.input.StatusKind
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * Root data for the mutation; result stays null both when the field is a JSON null and when it is
 * absent, because the adapter starts from null.
 */
data class ProfileResponse(
    val result: ProfileResponseResult?,
) : Mutation.Data

/**
 * The fromJson loop fills result only for selectName index 0 and stops on any other result, so the
 * object is built from whatever was read before that point.
 */
object PairedStringMutationAdapter : Adapter<ProfileResponse> {
    /**
     * A name's position in this list is the index that the when branches below test against.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileResponse {
        var result: ProfileResponseResult? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole result object so
                // ProfileResponseResult_ResponseAdapter can call rewind and read it more than
                // once; nullable() turns a JSON null into a null result.
                0 -> result = ProfileResponseResult_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ProfileResponse(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileResponse) {
        // Writes the same field name that fromJson matches, then delegates through the same
        // buffered, nullable adapter chain.
        writer.name(FragmentOne.decode(""))
        ProfileResponseResult_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

/**
 * A polymorphic result: __typename is always present, while successResult and errorResult are each
 * set only when the typename passes the check for that branch. A typename that passes neither
 * check leaves both null.
 */
data class ProfileResponseResult(
    val __typename: String,
    val successResult: ProfileResponseSuccess?,
    val errorResult: ProfileResponseError?,
)

object ProfileResponseResult_ResponseAdapter : Adapter<ProfileResponseResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileResponseResult {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // rewind moves the buffered reader back to the object's first field, because the typename
        // loop has already moved past it. This works only because the caller wrapped this adapter
        // with obj(true).
        reader.rewind()
        var successResult: ProfileResponseSuccess? = null
        // The success fields are read only when __typename is among the types given to
        // possibleTypes; otherwise successResult stays null.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            successResult = ProfileResponseSuccess_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // Rewinds again so the error branch also starts from the first field; without it the error
        // adapter would start where the success adapter stopped.
        reader.rewind()
        var errorResult: ProfileResponseError? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            errorResult = ProfileResponseError_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // __typename!! throws a NullPointerException when the object had no typename field, so
        // every result must carry one.
        return ProfileResponseResult(
            __typename = __typename!!,
            successResult = successResult,
            errorResult = errorResult,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileResponseResult) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Fragment values are written inline into the current object without a name. If both
        // branches are set, both write their fields; a null branch writes nothing.
        value.successResult?.let { ProfileResponseSuccess_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.errorResult?.let { ProfileResponseError_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class ProfileResponseSuccess(
    val account: ProfileResponseAccount,
)

object ProfileResponseSuccess_ResponseAdapter : Adapter<ProfileResponseSuccess> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileResponseSuccess {
        var account: ProfileResponseAccount? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // This is plain obj() without buffering, which is enough because
                // ProfileResponseAccount_ResponseAdapter reads straight through and never rewinds.
                0 -> account = ProfileResponseAccount_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // account!! makes the account field mandatory, so a success object without it throws
        // instead of producing a partial result.
        return ProfileResponseSuccess(
            account = account!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileResponseSuccess) {
        writer.name(FragmentOne.decode(""))
        ProfileResponseAccount_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.account)
    }
}

data class ProfileResponseAccount(
    val accountFields: ProfileResponseAccountFields,
)

object ProfileResponseAccount_ResponseAdapter : Adapter<ProfileResponseAccount> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileResponseAccount {
        var accountFields: ProfileResponseAccountFields? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> accountFields = ProfileResponseAccountFields_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // accountFields is required; an object without it throws a NullPointerException here.
        return ProfileResponseAccount(
            accountFields = accountFields!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileResponseAccount) {
        writer.name(FragmentOne.decode(""))
        ProfileResponseAccountFields_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.accountFields)
    }
}

/**
 * items and id are both required; an empty JSON array is kept as an empty list.
 */
data class ProfileResponseAccountFields(
    val items: List<ProfileItem>,
    val id: String,
)

object ProfileResponseAccountFields_ResponseAdapter : Adapter<ProfileResponseAccountFields> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileResponseAccountFields {
        var items: List<ProfileItem>? = null
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Each array element is read as an object by ProfileItem_ResponseAdapter. Because
                // nullable() is not applied, a JSON null here is not mapped to null.
                0 -> items = ProfileItem_ResponseAdapter.obj().list().fromJson(reader, customScalarAdapters)
                1 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Both values are asserted non-null, so a missing items or id field throws.
        return ProfileResponseAccountFields(
            items = items!!,
            id = id!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileResponseAccountFields) {
        // Writes items before id, the same order as RESPONSE_NAMES.
        writer.name(FragmentOne.decode(""))
        ProfileItem_ResponseAdapter.obj().list().toJson(writer, customScalarAdapters, value.items)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}

/**
 * kind is required; detail may be absent or null.
 */
data class ProfileResponseError(
    val kind: StatusKind,
    val detail: ErrorDetail?,
)

object ProfileResponseError_ResponseAdapter : Adapter<ProfileResponseError> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileResponseError {
        var kind: StatusKind? = null
        var detail: ErrorDetail? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // StatusKind_ResponseAdapter maps any unknown string to StatusKind.UNRECOGNIZED,
                // so an unexpected server value does not fail the read.
                0 -> kind = StatusKind_ResponseAdapter.fromJson(reader, customScalarAdapters)
                1 -> detail = ErrorDetail_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // kind!! requires the kind field; detail stays null when it is absent or null.
        return ProfileResponseError(
            kind = kind!!,
            detail = detail,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileResponseError) {
        writer.name(FragmentOne.decode(""))
        StatusKind_ResponseAdapter.toJson(writer, customScalarAdapters, value.kind)
        writer.name(FragmentOne.decode(""))
        ErrorDetail_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.detail)
    }
}

/**
 * fromJson needs a non-null string, since nextString()!! throws on null, and matches it against
 * each constant's rawValue. For example, a string no constant carries reads as UNRECOGNIZED and is
 * written back as UNRECOGNIZED.rawValue, not as the original string.
 */
object StatusKind_ResponseAdapter : Adapter<StatusKind> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): StatusKind {
        val rawValue = reader.nextString()!!
        // firstOrNull scans values() in declaration order and returns the first constant whose
        // rawValue equals the input.
        return StatusKind.values().firstOrNull { it.rawValue == rawValue } ?: StatusKind.UNRECOGNIZED
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: StatusKind) {
        writer.value(value.rawValue)
    }
}

/**
 * message is null both when the field is missing and when it is a JSON null.
 */
data class ErrorDetail(
    val message: String?,
)

object ErrorDetail_ResponseAdapter : Adapter<ErrorDetail> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorDetail {
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // NullableStringAdapter accepts a JSON null, unlike the StringAdapter used for
                // required fields.
                0 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ErrorDetail(
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorDetail) {
        // The name is written even when message is null, so a null message becomes an explicit
        // JSON null.
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
