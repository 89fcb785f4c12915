/*
 * Reads and writes a SocialLoginFailure as one field holding an optional nested error object,
 * handled by SocialLoginErrorCodeAdapter.
 */
package app.adapters

import app.graphql.SocialLoginErrorCode
import app.graphql.SocialLoginFailure
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object SocialLoginFailureAdapter : Adapter<SocialLoginFailure> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialLoginFailure {
        var error: SocialLoginErrorCode? = null

        while (reader.selectName(FIELD_NAMES) == 0) {
            // obj() wraps the nested adapter in beginObject and endObject, and nullable() turns a
            // JSON null into a null error.
            error = SocialLoginErrorCodeAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        }

        // An absent field also leaves error null, so a failure without an error code still builds.
        return SocialLoginFailure(error)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialLoginFailure) {
        writer.name(StringDecoder.decode(""))
        SocialLoginErrorCodeAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
}
