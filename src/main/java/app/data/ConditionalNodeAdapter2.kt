/*
 * Converts ConfigurationVariant to and from Apollo JSON. Reading first scans the object for the
 * typename field, then rewinds and lets each of two fragment adapters re-read the same object only
 * when the typename matches that fragment's possible types. Writing emits the typename and then
 * each present fragment into the same open object, so the caller must have begun that object.
 */
package app.data

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.possibleTypes

/** Adapter serializing [ConfigurationVariant] and its inline fragments */
object ConditionalNodeAdapter2 : Adapter<ConfigurationVariant> {
  /** Field names matched by `JsonReader.selectName`. */
  private val KEYS: List<String> = listOf(
    StringDecoder.decode("")
  )

  const val CACHE_SIZE: Int = 8

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ConfigurationVariant {

    var typename: String? = null
    while (true) {
      // Index 0 is the only known key; any other result ends the scan.
      when (reader.selectName(KEYS)) {
        0 -> typename = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Throws IllegalStateException when the object had no typename field.
    check(typename != null) {
      StringDecoder.decode("")
    }

    // Returns to the start of the object so the fragment adapter sees every field, not only those
    // after typename.
    reader.rewind()

    // evaluate is true only when typename is among the listed possible types under the current
    // variables; otherwise the fragment stays null and its adapter never runs.
    val onUPIHandleConfiguration = if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), typename)) NodeAdapter.fromJson(reader, customScalarAdapters) else null
    // Rewinds again because the first fragment adapter may have consumed the object.
    reader.rewind()
    val onFeatureConfigurationUnavailable = if (possibleTypes(StringDecoder.decode("")).evaluate(customScalarAdapters.variables(), typename)) OptionalNodeAdapter.fromJson(reader, customScalarAdapters) else null

    return ConfigurationVariant(
      __typename = typename,
      onUPIHandleConfiguration = onUPIHandleConfiguration,
      onFeatureConfigurationUnavailable = onFeatureConfigurationUnavailable,
    )
  }

  fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: ConfigurationVariant,
  ) {
    // No beginObject here: fields are merged into an object opened by the caller, and the fragment
    // adapters below append into that same object.
    writer.name(StringDecoder.decode(""))
    StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

    if (value.onUPIHandleConfiguration != null) {
      NodeAdapter.toJson(
        writer = writer,
        customScalarAdapters = customScalarAdapters,
        value = value.onUPIHandleConfiguration
      )
    }

    if (value.onFeatureConfigurationUnavailable != null) {
      OptionalNodeAdapter.toJson(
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
