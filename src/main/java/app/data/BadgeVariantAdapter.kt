/*
 * Converts RetryConfig to and from response JSON. ConditionalNodeAdapter2 handles its single
 * required configuration object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object BadgeVariantAdapter : Adapter<RetryConfig> {
    private val RESPONSE_NAMES: List<String> = listOf(StringDecoder.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RetryConfig {
        var configuration: ConfigurationVariant? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // obj(true) buffers the whole nested object in memory before
                // ConditionalNodeAdapter2 reads it.
                0 -> configuration = ConditionalNodeAdapter2.obj(true).fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The configuration is not nullable, so if the field was never read, checkNotNull throws
        // IllegalStateException.
        return RetryConfig(
            configuration = checkNotNull(configuration) { StringDecoder.decode("") },
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RetryConfig) {
        writer.name(StringDecoder.decode(""))
        // Writes through the same buffered object wrapper that is used when reading.
        ConditionalNodeAdapter2.obj(true).toJson(writer, customScalarAdapters, value.configuration)
    }
}
