package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/** Adapter serializing [ConfigurationVariant] and its inline fragments */
object ConditionalNodeAdapter2 : Adapter<ConfigurationVariant> {
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.FYJ("")
  )

  const val CACHE_SIZE: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ConfigurationVariant {

    var typename: String? = null
    while (true) {
      when (reader.selectName(KEYS)) {
        0 -> typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    check(typename != null) {
      StringDecoder.FYJ("")
    }

    reader.rewind()

    val onUPIHandleConfiguration = if (possibleTypes(StringDecoder.FYJ("")).evaluate(customScalarAdapters.variables(), typename)) NodeAdapter.instance.fromJson(reader, customScalarAdapters) else null
    reader.rewind()
    val onFeatureConfigurationUnavailable = if (possibleTypes(StringDecoder.FYJ("")).evaluate(customScalarAdapters.variables(), typename)) OptionalNodeAdapter.instance.fromJson(reader, customScalarAdapters) else null

    return ConfigurationVariant(
      typename = typename,
      onUPIHandleConfiguration = onUPIHandleConfiguration,
      onFeatureConfigurationUnavailable = onFeatureConfigurationUnavailable,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ConfigurationVariant,
  ) {
    writer.name(StringDecoder.FYJ(""))
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.typename)

    if (value.onUPIHandleConfiguration != null) {
      NodeAdapter.instance.writeValue(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = value.onUPIHandleConfiguration
      )
    }

    if (value.onFeatureConfigurationUnavailable != null) {
      OptionalNodeAdapter.instance.writeValue(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = value.onFeatureConfigurationUnavailable
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ConfigurationVariant,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }
}
