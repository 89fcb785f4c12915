/*
 * Reads and writes a SocialLoginSuccess as one required string field stored as accessToken,
 * through StringAdapter.
 */
package app.adapters

import app.graphql.SocialLoginSuccess
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object SocialLoginSuccessAdapter : Adapter<SocialLoginSuccess> {
    private val FIELD_NAMES = listOf(
        StringDecoder.decode(""),
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SocialLoginSuccess {
        var accessToken: String? = null

        // Takes only the name at index 0 and stops on any other selectName result; a repeated
        // field overwrites the earlier value.
        while (reader.selectName(FIELD_NAMES) == 0) {
            accessToken = StringAdapter.fromJson(reader, customScalarAdapters)
        }

        // Throws NullPointerException when the field is missing, since accessToken cannot be null.
        return SocialLoginSuccess(accessToken!!)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SocialLoginSuccess) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.accessToken)
    }
}
