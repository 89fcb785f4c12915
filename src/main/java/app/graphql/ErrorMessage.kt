/*
 * Holds an optional message text and its one-key adapter. CauseMessage_ResponseAdapter uses the
 * adapter through obj().nullable(), which supplies the braces and handles a null message.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

data class ErrorMessage(
    val text: String?,
)

object ErrorMessage_ResponseAdapter : Adapter<ErrorMessage> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorMessage {
        var text: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A missing key and a JSON null both leave text null, so the two cases look the
                // same after parsing.
                0 -> text = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ErrorMessage(
            text = text,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorMessage) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
}
