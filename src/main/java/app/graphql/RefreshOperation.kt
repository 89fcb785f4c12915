/*
 * Defines a variable-free mutation whose data is a single nullable string. RefreshOperation
 * supplies the operation identity, an empty variables writer and RefreshData_ResponseAdapter,
 * while RefreshOperationSelections holds the one nullable string field it selects.
 */
package app.graphql

import app.input.SchemaObject43
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

class RefreshOperation : Mutation<RefreshData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * There are no variables, so nothing is written.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<RefreshData> = RefreshData_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(RefreshOperationSelections.__root)
        .build()

    /**
     * With no fields to compare, any two RefreshOperation instances are equal; hashCode uses the
     * class hash so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object RefreshOperationSelections {
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
    )
}

/**
 * value is private and read through value(); a missing field and a JSON null both give null.
 */
data class RefreshData(
    private val value: String?,
) : Mutation.Data {
    fun value(): String? = value
}

object RefreshData_ResponseAdapter : Adapter<RefreshData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RefreshData {
        var value: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> value = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return RefreshData(
            value = value,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RefreshData) {
        writer.name(FragmentOne.decode(""))
        // NullableStringAdapter writes a JSON null when value() is null.
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.value())
    }
}
