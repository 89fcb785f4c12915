/*
 * Reads and writes an error-info object whose only field is an optional description, used for the
 * error fragment in CaptionAdapter.kt.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object ErrorInfo_ResponseAdapter : Adapter<ErrorInfo> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    /**
     * When called after a rewind, it scans the whole shared object and takes only its one listed
     * key; description stays null if that key is absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ErrorInfo {
        var description: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ErrorInfo(
            description = description,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ErrorInfo) {
        writer.name(FragmentOne.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
    }
}
