/*
 * Converts an error object of cause, optional message and type name between JSON and Kotlin.
 * CauseMessage_ResponseAdapter accepts the three keys in any order, giving the cause to
 * ErrorCause_ResponseAdapter and the message to ErrorMessage_ResponseAdapter.
 * ErrorCause_ResponseAdapter maps a raw string onto an ErrorCause entry by its rawValue.
 */
package app.graphql

import app.input.ErrorCause
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object CauseMessage_ResponseAdapter : Adapter<CauseMessage> {
    /**
     * The index of each entry selects the branch that reads it, so entry i must name the field
     * that branch i reads.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CauseMessage {
        var cause: ErrorCause? = null
        var message: ErrorMessage? = null
        var __typename: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> cause = ErrorCause_ResponseAdapter.fromJson(reader, customScalarAdapters)
                1 -> message = ErrorMessage_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                2 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // cause and __typename are required: if either key is missing, !! throws
        // NullPointerException. message may be absent or null.
        return CauseMessage(
            cause = cause!!,
            message = message,
            __typename = __typename!!,
        )
    }

    /**
     * Writes all three keys in the order cause, message, type name; the nullable wrapper writes a
     * null message as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CauseMessage) {
        writer.name(FragmentOne.decode(""))
        ErrorCause_ResponseAdapter.toJson(writer, customScalarAdapters, value.cause)
        writer.name(FragmentOne.decode(""))
        ErrorMessage_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.message)
        writer.name(FragmentOne.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
    }
}

object ErrorCause_ResponseAdapter : Adapter<ErrorCause> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorCause {
        val rawValue = reader.nextString()!!
        // Linear search over the entries; a string that matches no rawValue becomes UNKNOWN__
        // instead of throwing.
        return ErrorCause.values().firstOrNull { it.rawValue == rawValue } ?: ErrorCause.UNKNOWN__
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorCause) {
        writer.value(value.rawValue)
    }
}
