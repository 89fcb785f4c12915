/*
 * Defines a mutation that sends one profileId variable and reads back a nullable payload whose
 * shape depends on its typename. ProfileStatusRequest supplies the operation identity, the
 * variables writer, the response adapter and a compiled selection tree. Responses pass from
 * ProfileStatusData_ResponseAdapter to the buffered ProfileStatusPayload_ResponseAdapter, which
 * reads the typename and then rewinds before each of three fragment branches. Variables can only
 * be written, never read back.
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
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

data class ProfileStatusRequest(
    val profileId: String,
) : Mutation<ProfileStatusData> {
    /**
     * id, document and name each call FragmentOne.decode when invoked rather than returning a
     * stored field.
     */
    override fun id(): String = FragmentOne.decode("")

    override fun document(): String = FragmentOne.decode("")

    override fun name(): String = FragmentOne.decode("")

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ProfileStatusRequest_VariablesAdapter.toJson(writer, customScalarAdapters, this)
    }

    /**
     * No buffering at the root; obj(true) is applied one level down, where the payload needs
     * rewind.
     */
    override fun adapter(): Adapter<ProfileStatusData> = ProfileStatusData_ResponseAdapter.obj()

    /**
     * Builds a new CompiledField on every call, typed with SchemaObject43.type and carrying the
     * selections from ProfileStatusRequestSelections.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(FragmentOne.decode(""), SchemaObject43.type)
        .selections(ProfileStatusRequestSelections.__root)
        .build()
}

object ProfileStatusRequest_VariablesAdapter : Adapter<ProfileStatusRequest> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileStatusRequest {
        // Reading variables from JSON is not supported, so this always throws
        // IllegalStateException.
        throw IllegalStateException(FragmentOne.decode(""))
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileStatusRequest) {
        // Writes one named string; StringAdapter takes a non-null String, matching the non-null
        // profileId.
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.profileId)
    }
}

object ProfileStatusRequestSelections {
    /**
     * One object field containing a non-null string and three fragments that each select a single
     * nullable string. This matches the typename plus three fragment branches that
     * ProfileStatusPayload_ResponseAdapter reads.
     */
    val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(FragmentOne.decode(""), ObjectType.Builder(FragmentOne.decode("")).build()).selections(listOf(
            CompiledField.Builder(FragmentOne.decode(""), CompiledStringType.notNull()).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
            CompiledFragment.Builder(FragmentOne.decode(""), listOf(FragmentOne.decode(""))).selections(listOf(
                CompiledField.Builder(FragmentOne.decode(""), CompiledStringType).build(),
            )).build(),
        )).build(),
    )
}

data class ProfileStatusData(
    val result: ProfileStatusPayload?,
) : Mutation.Data

object ProfileStatusData_ResponseAdapter : Adapter<ProfileStatusData> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileStatusData {
        var result: ProfileStatusPayload? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the payload object so the three rewinds in
                // ProfileStatusPayload_ResponseAdapter can reread it.
                0 -> result = ProfileStatusPayload_ResponseAdapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ProfileStatusData(
            result = result,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileStatusData) {
        writer.name(FragmentOne.decode(""))
        ProfileStatusPayload_ResponseAdapter.obj(true).nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

/**
 * typename is required. success, error and rejection are each set only when typename passes that
 * branch's check, so any of them, several of them or none can be filled.
 */
data class ProfileStatusPayload(
    val typename: String,
    val success: StringValue?,
    val error: ErrorInfo?,
    val rejection: ErrorInfo?,
)

object ProfileStatusPayload_ResponseAdapter : Adapter<ProfileStatusPayload> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileStatusPayload {
        var typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Each rewind resets the buffered reader to the object's first field before a fragment
        // adapter reads it. The three checks are independent, so a typename accepted by several of
        // them fills several fields.
        reader.rewind()
        var success: StringValue? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            success = StringValue_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var error: ErrorInfo? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            // error and rejection are read by the same ErrorInfo_ResponseAdapter; which of them
            // gets a value depends only on the possibleTypes check before each.
            error = ErrorInfo_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        reader.rewind()
        var rejection: ErrorInfo? = null
        if (possibleTypes(FragmentOne.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            rejection = ErrorInfo_ResponseAdapter.fromJson(reader, customScalarAdapters)
        }

        // typename!! throws when the object has no typename field.
        return ProfileStatusPayload(
            typename = typename!!,
            success = success,
            error = error,
            rejection = rejection,
        )
    }

    /**
     * Fragment values are written without names into the current object, in success, error,
     * rejection order, and null ones are skipped.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileStatusPayload) {
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        value.success?.let { StringValue_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.error?.let { ErrorInfo_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
        value.rejection?.let { ErrorInfo_ResponseAdapter.toJson(writer, customScalarAdapters, it) }
    }
}
