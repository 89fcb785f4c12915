/*
 * Converts a SuccessResult to and from JSON as an object with one nullable boolean. fromJson
 * leaves success null when the field is absent or JSON null, so callers see three states: true,
 * false and null. toJson writes the field back, as JSON null when it is unset.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SuccessResult_ResponseAdapter : Adapter<SuccessResult> {
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SuccessResult {
        var success: Boolean? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> success = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return SuccessResult(
            success = success,
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SuccessResult) {
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.success)
    }
}
