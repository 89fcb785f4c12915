/*
 * Converts FeatureName to and from a JSON object with one required string field.
 * HandleHolderAdapter uses it, through obj() and nullable(), for its optional handle field.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object FeatureNameAdapter : Adapter<FeatureName> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): FeatureName {
        var name: String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // A repeated field simply overwrites name, so the last occurrence is kept.
                0 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing name field makes checkNotNull throw IllegalStateException instead of producing
        // a FeatureName.
        return FeatureName(
            name = checkNotNull(name) { StringDecoder.decode("") },
        )
    }

    /**
     * Emits only the name and value, without braces, so obj() supplies them when
     * HandleHolderAdapter calls this.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: FeatureName) {
        writer.name(StringDecoder.decode(""))
        StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
}
