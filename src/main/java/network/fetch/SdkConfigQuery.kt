/*
 * Describes the GraphQL query of the SDK's client configuration, which takes no variables, and
 * turns its response into SdkConfigQueryData. That data's single field is parsed by
 * ClientConfig_ResponseAdapter and is required.
 */
package network.fetch

import app.graphql.ClientConfig_ResponseAdapter
import app.graphql.FragmentOne
import app.graphql.SdkConfigQueryData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

/** The query of the SDK's client configuration. */
class SdkConfigQuery : Query<SdkConfigQueryData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    /**
     * The query takes no variables, so nothing is written here.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    }

    override fun adapter(): Adapter<SdkConfigQueryData> = SdkConfigQueryData_ResponseAdapter.obj()

    override fun rootField(): CompiledField =
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).build()

    /**
     * With no variables, any two instances ask the same thing, so equality depends on the class
     * alone, and hashCode follows the class to match.
     */
    override fun equals(other: Any?): Boolean = other != null && other::class == this::class

    override fun hashCode(): Int = this::class.hashCode()
}

object SdkConfigQueryData_ResponseAdapter : Adapter<SdkConfigQueryData> {
    /**
     * Holds the one response field name. Index 0 is what selectName returns for it, and the same
     * name serves as the error message below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SdkConfigQueryData {
        var config: app.graphql.ClientConfig? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> config = ClientConfig_ResponseAdapter.obj().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A response without the field leaves config null, which throws here instead of building
        // data with a missing configuration.
        return SdkConfigQueryData(config ?: throw IllegalStateException(RESPONSE_NAMES[0]))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SdkConfigQueryData) {
        writer.name(RESPONSE_NAMES[0])
        ClientConfig_ResponseAdapter.obj().toJson(writer, customScalarAdapters, value.ngpSdkConfig)
    }
}
