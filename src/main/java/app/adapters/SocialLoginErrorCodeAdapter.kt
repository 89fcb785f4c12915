/*
 * Reads and writes a SocialLoginErrorCode as one nullable string field stored as code; the caller
 * opens and closes the JSON object.
 */
package app.adapters

import app.graphql.SocialLoginErrorCode
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialLoginErrorCodeAdapter : Adapter<SocialLoginErrorCode> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialLoginErrorCode {
        var code: String? = null

        // A selectName result other than 0 ends the loop; a repeated field keeps its last value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            code = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        }

        // No check here: a JSON null and an absent field both yield a null code.
        return SocialLoginErrorCode(code)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialLoginErrorCode) {
        writer.name(StringDecoder.decode(""))
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.code)
    }
}
