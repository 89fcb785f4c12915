/*
 * Describes a GraphQL mutation that sends one input object and reads back a nullable configuration
 * object. InputMutation writes SingleFieldInput through OptionalObjectAdapter and uses
 * SdkConfigData_ResponseAdapter for the reply. That adapter hands the nested object to
 * ClientConfig_ResponseAdapter. Here the nested adapter is wrapped with plain obj(), not
 * obj(true), so the response is read in a single forward pass with no rewind.
 */
package app.graphql

import adapters.OptionalObjectAdapter
import app.input.SchemaObject43
import app.input.SingleFieldInput
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledBooleanType
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.EnumType
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

data class InputMutation(
    val input: SingleFieldInput,
) : Mutation<SdkConfigData> {
    /**
     * Like the other operation strings, this is decoded on each call instead of being kept as a
     * literal.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Writes the single input variable as a name/value pair into an object the caller has already
     * opened.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        InputMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<SdkConfigData> = SdkConfigData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(InputMutationSelections.__root)
        .build()
}

object InputMutation_VariablesAdapter : Adapter<InputMutation> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): InputMutation {
        // The variables of this mutation can be written but never read; reading throws
        // IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: InputMutation) {
        writer.name(FragmentOne.decode(""))
        // The input is wrapped with obj(), so its fields appear inside their own braces under the
        // variable name.
        OptionalObjectAdapter.obj().toJson(writer, customScalarAdapters, value.input)
    }
}

/**
 * The root object field holds three groups: a nested object with three nullable booleans and a
 * nullable list of non-null strings; a nested object with six nullable ints; and two nullable enum
 * fields plus four nullable booleans. Any type without notNull() is nullable.
 */
object InputMutationSelections {
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull().list()).build(),
            )).build(),
            CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledIntType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledIntType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledIntType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledIntType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledIntType).build(),
                CompiledField.Builder(FragmentOne.decode(""), CompiledIntType).build(),
            )).build(),
            CompiledField.Builder(FragmentOne.decode(""), EnumType(FragmentOne.decode(""))).build(),
            CompiledField.Builder(FragmentOne.decode(""), EnumType(FragmentOne.decode(""))).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
            CompiledField.Builder(FragmentOne.decode(""), CompiledBooleanType).build(),
        )).build(),
    )
}

/**
 * sdkConfig is null when the key is missing or holds JSON null.
 */
data class SdkConfigData(
    val sdkConfig: ClientConfig?,
) : Mutation.Data

object SdkConfigData_ResponseAdapter : Adapter<SdkConfigData> {
    /**
     * The only name the loop looks for; index 0 maps to sdkConfig.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SdkConfigData {
        var sdkConfig: ClientConfig? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // Plain obj() means ClientConfig is not buffered, so its adapter cannot rewind and
                // must read its fields in one pass.
                0 -> sdkConfig = ClientConfig_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SdkConfigData(
            sdkConfig = sdkConfig,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SdkConfigData) {
        writer.name(FragmentOne.decode(""))
        // Mirrors the reading chain, so a null sdkConfig is written as JSON null.
        ClientConfig_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.sdkConfig)
    }
}
