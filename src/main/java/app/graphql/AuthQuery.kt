/*
 * Defines a variable-free mutation whose response holds one required AuthDetails object that may
 * carry a success part, an error part, both or neither, chosen by type conditions on its type
 * name. WrapperVisibilityChange_ResponseAdapter wraps AuthDetails_ResponseAdapter with obj(true)
 * so its reader is buffered. AuthDetails_ResponseAdapter reads the type name, then rewinds before
 * each guarded sub-adapter so both can scan the same object. AuthQuerySelections describes the
 * shape: a non-null object with a non-null string and two fragments that each select one nullable
 * string.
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
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

class AuthQuery : Mutation<WrapperVisibilityChange> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * No variables are declared, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<WrapperVisibilityChange> = WrapperVisibilityChange_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(AuthQuerySelections.__root)
        .build()

    /**
     * With no state, any two instances of this exact class are equal, and hashCode depends only on
     * the class so it agrees with equals.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object AuthQuerySelections {
    /**
     * The two fragment entries parallel the two type-guarded reads in AuthDetails_ResponseAdapter,
     * each selecting a single nullable string like AuthSuccess and AuthError.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull()).selections(listOf(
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

/**
 * details is non-null, so a response without it cannot be built.
 */
data class WrapperVisibilityChange(
    private val details: AuthDetails,
) : Mutation.Data {
    fun details(): AuthDetails = details
}

object WrapperVisibilityChange_ResponseAdapter : Adapter<WrapperVisibilityChange> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrapperVisibilityChange {
        var details: AuthDetails? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the object so AuthDetails_ResponseAdapter can rewind; no
                // nullable() wrapper is used because the field is required.
                0 -> details = AuthDetails_ResponseAdapter.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A missing details field makes details!! throw a NullPointerException.
        return WrapperVisibilityChange(
            details = details!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrapperVisibilityChange) {
        writer.name(FragmentOne.decode(""))
        AuthDetails_ResponseAdapter.obj(true).toJson(writer, customScalarAdapters, value.details())
    }
}

data class AuthDetails(
    private val __typename: String,
    private val success: AuthSuccess?,
    private val error: AuthError?,
) {
    fun __typename(): String = __typename
    fun success(): AuthSuccess? = success
    fun error(): AuthError? = error
}

object AuthDetails_ResponseAdapter : Adapter<AuthDetails> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * Three passes over one buffered object: first the type name, then, after each rewind, the
     * success and error adapters each scan from the start for their own field.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthDetails {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        reader.rewind()
        var success: AuthSuccess? = null
        // Example: if the type name is in the first possible-types set only, success is read and
        // error remains null; if it is in neither, both stay null and only __typename is set.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            success = AuthSuccess_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // The rewind is required because AuthSuccess_ResponseAdapter may have read to the end of
        // the object.
        reader.rewind()
        var error: AuthError? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            error = AuthError_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // __typename!! throws a NullPointerException when the type name field was absent.
        return AuthDetails(
            __typename = __typename!!,
            success = success,
            error = error,
        )
    }

    /**
     * Writes the type name, then the fields of each non-null part into the same object without a
     * wrapping name, so a value holding both parts writes both parts' fields side by side.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthDetails) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename())
        value.success()?.let { AuthSuccess_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.error()?.let { AuthError_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class AuthSuccess(
    private val payload: String?,
) {
    fun payload(): String? = payload
}

object AuthSuccess_ResponseAdapter : Adapter<AuthSuccess> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * A missing or null field leaves payload null; the object itself is never rejected here.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthSuccess {
        var payload: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> payload = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AuthSuccess(
            payload = payload,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthSuccess) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.payload())
    }
}

data class AuthError(
    private val message: String?,
) {
    fun message(): String? = message
}

object AuthError_ResponseAdapter : Adapter<AuthError> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * As in AuthSuccess_ResponseAdapter, a missing or null field leaves message null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AuthError {
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return AuthError(
            message = message,
        )
    }

    /**
     * A null message is written as an explicit JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AuthError) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message())
    }
}
