/*
 * Reads a WrapperDetail as a typename plus up to two type-conditioned parts: after the typename
 * scan the reader is rewound before each part, and each part is read through its own adapter only
 * when its possibleTypes test on the typename and request variables passes. Both parts, one or
 * neither may end up set; toJson writes the typename and then each part that is non-null.
 */
package app.adapters

import app.graphql.SocialLoginFailure
import app.graphql.SocialLoginSuccess
import app.graphql.WrapperDetail
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

object WrapperDetailAdapter : Adapter<WrapperDetail> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WrapperDetail {
        var typename: String? = null
        var onSuccess: SocialLoginSuccess? = null
        var onError: SocialLoginFailure? = null
        loop@ while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }
        // A missing typename fails here with IllegalStateException, before either part is tried.
        if (typename == null) {
            throw IllegalStateException(StringDecoder.decode("").toString())
        }
        reader.rewind()
        if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            onSuccess = SocialLoginSuccessAdapter.fromJson(reader, customScalarAdapters)
        }
        // A second rewind, since SocialLoginSuccessAdapter may already have consumed the fields
        // the failure part reads.
        reader.rewind()
        if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), typename)) {
            onError = SocialLoginFailureAdapter.fromJson(reader, customScalarAdapters)
        }
        return WrapperDetail(__typename = typename, onSuccess = onSuccess, onError = onError)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WrapperDetail) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
        // Each part writes its own fields into the object the caller opened.
        if (value.onSuccess != null) {
            SocialLoginSuccessAdapter.toJson(writer, customScalarAdapters, value.onSuccess)
        }
        if (value.onError != null) {
            SocialLoginFailureAdapter.toJson(writer, customScalarAdapters, value.onError)
        }
    }

    private val FIELD_NAMES: List<String> = listOf(
        StringDecoder.decode(""),
    )
}
