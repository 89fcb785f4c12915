/*
 * Declares a variable-free query whose reply is parsed into NgpLoginConfigurationQuery.Data.
 * NgpLoginConfigurationQuery_ResponseAdapter reads two nullable root fields. The first is one
 * object decoded by CompositeDataAdapter. The second is an array of objects, each decoded by
 * ConfigItem_ResponseAdapter into a ConfigItem. OptionalStringPairRecordSelections describes the
 * same two fields for the root typed by ObjectTypeHolder13, and the toJson methods write that
 * shape back.
 */
package app.graphql

import app.adapters.CompositeDataAdapter
import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

/**
 * Equality goes by class only, so every instance stands for the same operation.
 */
class OptionalStringPairRecord : Query<NgpLoginConfigurationQuery.Data> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * Left empty because the query has no variables.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<NgpLoginConfigurationQuery.Data> = NgpLoginConfigurationQuery_ResponseAdapter.obj()

    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), ObjectTypeHolder13.type)
        .selections(OptionalStringPairRecordSelections.__root)
        .build()

    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object OptionalStringPairRecordSelections {
    /**
     * The first root field lists no subfields here. The second is a list of non-null objects, each
     * selecting one non-null string, which matches ConfigItem's single required id.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(emptyList()).build(),
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build().notNull().list()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
        )).build(),
    )
}

object NgpLoginConfigurationQuery_ResponseAdapter : Adapter<NgpLoginConfigurationQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpLoginConfigurationQuery.Data {
        // Both results start as null and stay null when their field is absent or JSON null.
        var ngpLoginConfiguration: CompositeData? = null
        var countries: List<ConfigItem>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> ngpLoginConfiguration = CompositeDataAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // list() reads the array in order. nullable() covers only the whole array, so each
                // element must be an object that ConfigItem_ResponseAdapter can read.
                1 -> countries = ConfigItem_ResponseAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return NgpLoginConfigurationQuery.Data(
            ngpLoginConfiguration = ngpLoginConfiguration,
            countries = countries,
        )
    }

    /**
     * Writes both fields with the same wrappers used for reading, giving JSON null for a null
     * value.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpLoginConfigurationQuery.Data) {
        writer.name(FragmentOne.decode(""))
        CompositeDataAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.ngpLoginConfiguration)
        writer.name(FragmentOne.decode(""))
        ConfigItem_ResponseAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.countries)
    }
}

data class ConfigItem(
    val id: String,
)

object ConfigItem_ResponseAdapter : Adapter<ConfigItem> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ConfigItem {
        var id: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The !! on id throws NullPointerException when the reply lacks the field, which keeps
        // ConfigItem.id non-null as the selection's notNull string requires.
        return ConfigItem(
            id = id!!,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ConfigItem) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
}
