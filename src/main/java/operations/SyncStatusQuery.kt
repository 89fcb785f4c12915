/*
 * Defines a GraphQL mutation that sends an endpoint and an optional auth token and reads back a
 * sync status. The response passes from SyncStatusData_ResponseAdapter to
 * ActionFragmentAdapter_ResponseAdapter. That adapter reads __typename, then rewinds the buffered
 * object to fill whichever of the disabled, enabled and failed results the typename matches.
 * SyncConfig_ResponseAdapter rewinds the same way to read a SlotPayload fragment. Each toJson
 * writes back the fields that its fromJson reads.
 */
package operations

import app.graphql.FragmentOne
import app.graphql.SlotPayload
import app.graphql.SlotPayload_ResponseAdapter
import app.input.SchemaObject43
import app.selections.ArgumentSelections
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

/**
 * As a data class, two mutations with the same endpoint and token are equal and hash alike, so
 * equality follows the variables.
 */
data class SyncStatusQuery(
    val endpoint: String,
    val authToken: String?,
) : Mutation<SyncStatusData> {
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        SyncStatusQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * obj() wraps the adapter in the object's begin and end, so the response adapters below handle
     * only field names and values.
     */
    override fun adapter(): Adapter<SyncStatusData> = SyncStatusData_ResponseAdapter.obj()

    @Suppress("UNCHECKED_CAST")
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections((ArgumentSelections.selections as List<CompiledSelection>))
        .build()
}

object SyncStatusQuery_VariablesAdapter : Adapter<SyncStatusQuery> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncStatusQuery {
        // Variables are only written out; reading them back is not supported and always throws.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncStatusQuery) {
        writer.name(FragmentOne.decode(""))
        // endpoint goes through StringAdapter and authToken through NullableStringAdapter, so a
        // null token is written as JSON null rather than left out.
        StringAdapter.toJson(writer, customScalarAdapters, value.endpoint)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.authToken)
    }
}

/**
 * result is nullable, so a response without the field still builds data, with result null.
 */
data class SyncStatusData(
    val result: ActionFragmentAdapter?,
) : Mutation.Data

object SyncStatusData_ResponseAdapter : Adapter<SyncStatusData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncStatusData {
        var result: ActionFragmentAdapter? = null
        // selectName gives the index of the next field name found in RESPONSE_NAMES. Any other
        // return ends the loop, and a field never seen stays null.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the result object so that its adapter can rewind it for each
                // fragment. nullable() passes a JSON null through as null.
                0 -> result = ActionFragmentAdapter_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SyncStatusData(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncStatusData) {
        writer.name(FragmentOne.decode(""))
        ActionFragmentAdapter_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

/**
 * A status result: its __typename plus the fields of each inline fragment whose type condition
 * that typename met. The other fragments stay null.
 */
data class ActionFragmentAdapter(
    val __typename: String,
    val onSyncDisabled: SyncDisabledResult?,
    val onSyncEnabled: SyncEnabledResult?,
    val onSyncFailed: SyncFailedResult?,
)

object ActionFragmentAdapter_ResponseAdapter : Adapter<ActionFragmentAdapter> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ActionFragmentAdapter {
        var __typename: String? = null
        // The first pass reads only __typename, which every fragment check below needs.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // The first pass consumed the object's fields, so the reader goes back to the object's
        // start. Without this, the fragment adapter would find no fields left to read.
        reader.rewind()
        var onSyncDisabled: SyncDisabledResult? = null
        // evaluate tests __typename against this fragment's type condition, and on a mismatch its
        // fields are not read. For example, a typename that meets only the second condition fills
        // onSyncEnabled alone.
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            onSyncDisabled = SyncDisabledResult_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // Rewinds again because the previous fragment read may have moved the reader past the
        // fields.
        reader.rewind()
        var onSyncEnabled: SyncEnabledResult? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            onSyncEnabled = SyncEnabledResult_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var onSyncFailed: SyncFailedResult? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), __typename)) {
            onSyncFailed = SyncFailedResult_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // __typename!! throws NullPointerException when the response lacked the field, so the
        // field is required despite the nullable local.
        return ActionFragmentAdapter(
            __typename = __typename!!,
            onSyncDisabled = onSyncDisabled,
            onSyncEnabled = onSyncEnabled,
            onSyncFailed = onSyncFailed,
        )
    }

    /**
     * The fragments' fields are written flat into the same object after __typename, not nested,
     * matching how fromJson reads them. A null fragment writes nothing.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ActionFragmentAdapter) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        value.onSyncDisabled?.let { SyncDisabledResult_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.onSyncEnabled?.let { SyncEnabledResult_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.onSyncFailed?.let { SyncFailedResult_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}

data class SyncDisabledResult(
    val userId: String?,
    val deviceId: String?,
)

object SyncDisabledResult_ResponseAdapter : Adapter<SyncDisabledResult> {
    /**
     * Index 0 names userId and index 1 names deviceId, as the when branches in fromJson expect, so
     * the two must stay in this order.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncDisabledResult {
        var userId: String? = null
        var deviceId: String? = null
        while (true) {
            // Each index sets its own variable, whatever order the fields arrive in, and a missing
            // id stays null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> userId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> deviceId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SyncDisabledResult(
            userId = userId,
            deviceId = deviceId,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncDisabledResult) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.userId)
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.deviceId)
    }
}

data class SyncEnabledResult(
    val config: SyncConfig?,
)

object SyncEnabledResult_ResponseAdapter : Adapter<SyncEnabledResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncEnabledResult {
        var config: SyncConfig? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // config is buffered with obj(true) because SyncConfig_ResponseAdapter rewinds to
                // read its fragment. A JSON null gives a null config.
                0 -> config = SyncConfig_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SyncEnabledResult(
            config = config,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncEnabledResult) {
        writer.name(FragmentOne.decode(""))
        SyncConfig_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.config)
    }
}

/**
 * A config object: its __typename and a SlotPayload fragment, which is read from every config with
 * no type condition.
 */
data class SyncConfig(
    val __typename: String,
    val syncConfigFragment: SlotPayload,
)

object SyncConfig_ResponseAdapter : Adapter<SyncConfig> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncConfig {
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Rewinds after __typename so that SlotPayload_ResponseAdapter reads the whole object from
        // its start.
        reader.rewind()
        val syncConfigFragment = SlotPayload_ResponseAdapter.fromJson(reader, customScalarAdapters)

        // __typename!! makes the field required, so a config without it throws.
        return SyncConfig(
            __typename = __typename!!,
            syncConfigFragment = syncConfigFragment,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncConfig) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // The fragment's fields follow __typename in the same object rather than under a name of
        // their own.
        SlotPayload_ResponseAdapter.toJson(writer, customScalarAdapters, value.syncConfigFragment)
    }
}

data class SyncFailedResult(
    val message: String?,
)

object SyncFailedResult_ResponseAdapter : Adapter<SyncFailedResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SyncFailedResult {
        var message: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> message = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SyncFailedResult(
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SyncFailedResult) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.message)
    }
}
