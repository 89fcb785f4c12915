/*
 * Converts the client configuration object between JSON and ClientConfig. The response adapter
 * reads up to eight keys in any order, each into a nullable local. A key the JSON omits therefore
 * stays null, and none is required. Nested objects go to their own adapters through
 * obj().nullable(), enum strings to the two enum adapters in this file, and flags to
 * NullableBooleanAdapter. toJson writes all eight keys, nulls included.
 */
package app.graphql

import app.input.LanguageValue
import app.input.NgpHomeExperience
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

object ClientConfig_ResponseAdapter : Adapter<ClientConfig> {
    /**
     * The position of each name picks the branch that reads it, so reordering this list without
     * the branches would put values into the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClientConfig {
        var androidSdkConfig: SsoConfig? = null
        var appQoeConfig: AppQoeConfig? = null
        var ngpHomeExperience: NgpHomeExperience? = null
        var ngpPostLoginNavigation: LanguageValue? = null
        var isRemoteDebugLoggerEnabled: Boolean? = null
        var isPlayerAttributionEnabled: Boolean? = null
        var isLegacyGamerProfileIdSupported: Boolean? = null
        var isLegacyGamerAccessTokenSupported: Boolean? = null
        // The loop ends as soon as selectName returns an index outside 0..7.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> androidSdkConfig = SsoConfig_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                1 -> appQoeConfig = AppQoeConfig_ResponseAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // The enum adapters are wrapped in nullable(), so a JSON null becomes null and
                // never reaches nextString()!!.
                2 -> ngpHomeExperience = NgpHomeExperience_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                3 -> ngpPostLoginNavigation = LanguageValue_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
                // NullableBooleanAdapter keeps JSON null as null, so a flag is null, not false,
                // when the server sends null or omits it.
                4 -> isRemoteDebugLoggerEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                5 -> isPlayerAttributionEnabled = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                6 -> isLegacyGamerProfileIdSupported = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                7 -> isLegacyGamerAccessTokenSupported = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return ClientConfig(
            androidSdkConfig = androidSdkConfig,
            appQoeConfig = appQoeConfig,
            ngpHomeExperience = ngpHomeExperience,
            ngpPostLoginNavigation = ngpPostLoginNavigation,
            isRemoteDebugLoggerEnabled = isRemoteDebugLoggerEnabled,
            isPlayerAttributionEnabled = isPlayerAttributionEnabled,
            isLegacyGamerProfileIdSupported = isLegacyGamerProfileIdSupported,
            isLegacyGamerAccessTokenSupported = isLegacyGamerAccessTokenSupported,
        )
    }

    /**
     * Each value follows its key; this adapter writes no braces, so it relies on an obj() wrapper
     * to supply them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ClientConfig) {
        writer.name(FragmentOne.decode(""))
        SsoConfig_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.androidSdkConfig)
        writer.name(FragmentOne.decode(""))
        AppQoeConfig_ResponseAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.appQoeConfig)
        writer.name(FragmentOne.decode(""))
        NgpHomeExperience_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.ngpHomeExperience)
        writer.name(FragmentOne.decode(""))
        LanguageValue_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.ngpPostLoginNavigation)
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isRemoteDebugLoggerEnabled)
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isPlayerAttributionEnabled)
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLegacyGamerProfileIdSupported)
        writer.name(FragmentOne.decode(""))
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isLegacyGamerAccessTokenSupported)
    }
}

object NgpHomeExperience_ResponseAdapter : Adapter<NgpHomeExperience> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): NgpHomeExperience {
        val rawValue = reader.nextString()!!
        // An unmatched string falls back to DEFAULT, so after parsing it cannot be told apart from
        // a real DEFAULT.
        return NgpHomeExperience.values().firstOrNull { it.rawValue == rawValue } ?: NgpHomeExperience.DEFAULT
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: NgpHomeExperience) {
        writer.value(value.rawValue)
    }
}

object LanguageValue_ResponseAdapter : Adapter<LanguageValue> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LanguageValue {
        val rawValue = reader.nextString()!!
        // Matches on the entry's value property rather than a rawValue, and falls back to UNKNOWN
        // when nothing matches.
        return LanguageValue.values().firstOrNull { it.value == rawValue } ?: LanguageValue.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LanguageValue) {
        // Writes value, the property fromJson matches on, so a parsed entry round-trips; an
        // UNKNOWN writes its own value, not the string that was read.
        writer.value(value.value)
    }
}
