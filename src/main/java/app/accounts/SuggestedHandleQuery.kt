/*
 * Describes the suggested-handle GraphQL query for Apollo. SuggestedHandleQuery writes the
 * prefetch flag and request id as variables and names the fields to select. The response adapters
 * read the reply into SuggestedHandleData, which holds one optional SuggestedHandle. The selection
 * in rootField, the adapters' name lists and the readers' when branches must keep the same field
 * order, because each value is placed by its position in RESPONSE_NAMES.
 */
package app.accounts

import app.input.ObjectTypeHolder13
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledIntType
import com.apollographql.apollo3.api.CompiledStringType
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.notNull
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Asks for a player handle generated for the current profile: the handle, or why none came and when to ask again. */
data class SuggestedHandleQuery(
    val prefetch: Boolean,
    val requestId: String,
) : Query<SuggestedHandleData> {
    override fun id(): String = StringCipher.decode("")

    override fun document(): String = StringCipher.decode("")

    override fun name(): String = StringCipher.decode("")

    /**
     * Writes the two variables as named JSON values, prefetch first and requestId second; both are
     * sent on every request.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        writer.name(StringCipher.decode(""))
        BooleanAdapter.toJson(writer, customScalarAdapters, prefetch)
        writer.name(StringCipher.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, requestId)
    }

    /**
     * obj() wraps the field reader so that the surrounding JSON object is opened and closed around
     * fromJson and toJson.
     */
    override fun adapter(): Adapter<SuggestedHandleData> = SuggestedHandleData_ResponseAdapter.obj()

    /**
     * Selects one object field with four subfields: a non-null string for typename, then the
     * nullable handle, retry delay and reason, in the order SuggestedHandle_ResponseAdapter reads
     * them.
     */
    override fun rootField(): CompiledField = CompiledField.Builder(StringCipher.decode(""), ObjectTypeHolder13.type)
        .selections(listOf(
            CompiledField.Builder(StringCipher.decode(""), ObjectType.Builder(StringCipher.decode("")).build()).selections(listOf(
                CompiledField.Builder(StringCipher.decode(""), CompiledStringType.notNull()).build(),
                CompiledField.Builder(StringCipher.decode(""), CompiledStringType).build(),
                CompiledField.Builder(StringCipher.decode(""), CompiledIntType).build(),
                CompiledField.Builder(StringCipher.decode(""), CompiledStringType).build(),
            )).build(),
        ))
        .build()
}

data class SuggestedHandleData(
    val result: SuggestedHandle?,
) : Query.Data

/** The generated handle, or the time to wait before asking again and the reason. */
data class SuggestedHandle(
    val typename: String,
    val handle: String?,
    val retryMs: Int?,
    val description: String?,
)

object SuggestedHandleData_ResponseAdapter : Adapter<SuggestedHandleData> {
    private val RESPONSE_NAMES: List<String> = listOf(StringCipher.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedHandleData {
        var result: SuggestedHandle? = null
        while (true) {
            // selectName gives the position of the next known field in RESPONSE_NAMES. Any other
            // result ends the loop, so a reply without the field leaves result null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> result = SuggestedHandle_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return SuggestedHandleData(result)
    }

    /**
     * Writes the result under its one field name; through nullable(), a null result is written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuggestedHandleData) {
        writer.name(StringCipher.decode(""))
        SuggestedHandle_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.result)
    }
}

object SuggestedHandle_ResponseAdapter : Adapter<SuggestedHandle> {
    private val RESPONSE_NAMES: List<String> =
        listOf(StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuggestedHandle {
        var typename: String? = null
        var handle: String? = null
        var retryMs: Int? = null
        var description: String? = null
        while (true) {
            // Each index fills the SuggestedHandle field at that position, and fields that never
            // appear keep their null start value.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> handle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> retryMs = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // typename is required: a reply without it throws NullPointerException here, while the
        // other three fields may be absent.
        return SuggestedHandle(typename!!, handle, retryMs, description)
    }

    /**
     * Writes the four fields in the order RESPONSE_NAMES lists them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuggestedHandle) {
        writer.name(StringCipher.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.typename)
        writer.name(StringCipher.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.handle)
        writer.name(StringCipher.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.retryMs)
        writer.name(StringCipher.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
}
