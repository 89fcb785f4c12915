/*
 * Defines a GraphQL mutation whose one variable is an access token and whose reply is parsed into
 * a Wrapper. SocialLoginMutation supplies the operation's id, text and name. It hands variable
 * writing to SocialLoginMutation_VariablesAdapter and response reading to WrapperAdapter.
 * SocialLoginMutationSelections describes the same response shape as compiled selections for
 * rootField(). The data classes at the end are the parsed result: a nullable detail carrying a
 * type name and two nullable branches.
 */
package app.graphql

import app.adapters.WrapperAdapter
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
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.obj

/**
 * Each instance is one call, and accessToken is the only value written when its variables are
 * serialized.
 */
data class SocialLoginMutation(
    val accessToken: String,
) : Mutation<Wrapper> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SocialLoginMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Wrapper> = WrapperAdapter.obj()

    /**
     * The root field is typed by SchemaObject43.type and carries the selection tree from
     * SocialLoginMutationSelections, so that tree must keep the shape that WrapperAdapter reads.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(SocialLoginMutationSelections.__root)
        .build()
}

object SocialLoginMutation_VariablesAdapter : Adapter<SocialLoginMutation> {
    /**
     * Variables are only written for sending, so reading them back always throws
     * IllegalStateException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialLoginMutation {
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialLoginMutation) {
        // The name must be written before its value; accessToken is non-null, so the non-null
        // StringAdapter writes it.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }
}

object SocialLoginMutationSelections {
    /**
     * One root object field that selects a non-null type-name string and two inline fragments: the
     * first adds one non-null string, the second a nested object with one nullable string, the
     * same shape as SocialLoginSuccess and SocialLoginFailure.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                    CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
                )).build(),
            )).build(),
        )).build(),
    )
}

data class Wrapper(
    val result: WrapperDetail?,
) : Mutation.Data

/**
 * onSuccess and onError are both nullable, so code reading a WrapperDetail has to handle either or
 * both being null.
 */
data class WrapperDetail(
    val __typename: String,
    val onSuccess: SocialLoginSuccess?,
    val onError: SocialLoginFailure?,
)

data class SocialLoginSuccess(
    val accessToken: String,
)

data class SocialLoginFailure(
    val error: SocialLoginErrorCode?,
)

data class SocialLoginErrorCode(
    val code: String?,
)
