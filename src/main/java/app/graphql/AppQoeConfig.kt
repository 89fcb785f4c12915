/*
 * Maps a JSON object of six optional integer settings to AppQoeConfig and back. Each field is read
 * by its index in RESPONSE_NAMES through NullableIntAdapter, so any field may be missing or null
 * without failing, and the writer emits all six in the same order.
 */
package app.graphql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

data class AppQoeConfig(
    val backgroundCrashFetchProbability: Int?,
    val crashMonitorInitRetries: Int?,
    val mdxAnrRecoveryMs: Int?,
    val mdxCheckInitDelayMs: Int?,
    val mdxNoWifiRecoveryMs: Int?,
    val otaLoggingShutdownDelay: Int?,
)

object AppQoeConfig_ResponseAdapter : Adapter<AppQoeConfig> {
    /**
     * The list order fixes the index each when branch handles: position 0 feeds
     * backgroundCrashFetchProbability and position 5 otaLoggingShutdownDelay, so reordering it
     * without reordering the branches would assign values to the wrong properties.
     */
    private val RESPONSE_NAMES: List<String> = listOf(FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""), FragmentOne.decode(""))

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AppQoeConfig {
        var backgroundCrashFetchProbability: Int? = null
        var crashMonitorInitRetries: Int? = null
        var mdxAnrRecoveryMs: Int? = null
        var mdxCheckInitDelayMs: Int? = null
        var mdxNoWifiRecoveryMs: Int? = null
        var otaLoggingShutdownDelay: Int? = null
        // selectName skips names not in the list and returns -1 at the end of the object, which
        // breaks the loop; a repeated field simply overwrites the earlier value.
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> backgroundCrashFetchProbability = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                1 -> crashMonitorInitRetries = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                2 -> mdxAnrRecoveryMs = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                3 -> mdxCheckInitDelayMs = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                4 -> mdxNoWifiRecoveryMs = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                5 -> otaLoggingShutdownDelay = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // No field is checked with !!, so an empty object yields an AppQoeConfig with every
        // property null.
        return AppQoeConfig(
            backgroundCrashFetchProbability = backgroundCrashFetchProbability,
            crashMonitorInitRetries = crashMonitorInitRetries,
            mdxAnrRecoveryMs = mdxAnrRecoveryMs,
            mdxCheckInitDelayMs = mdxCheckInitDelayMs,
            mdxNoWifiRecoveryMs = mdxNoWifiRecoveryMs,
            otaLoggingShutdownDelay = otaLoggingShutdownDelay,
        )
    }

    /**
     * Null properties are written as explicit JSON nulls, so every field name always appears in
     * the output.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AppQoeConfig) {
        writer.name(FragmentOne.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.backgroundCrashFetchProbability)
        writer.name(FragmentOne.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.crashMonitorInitRetries)
        writer.name(FragmentOne.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdxAnrRecoveryMs)
        writer.name(FragmentOne.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdxCheckInitDelayMs)
        writer.name(FragmentOne.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.mdxNoWifiRecoveryMs)
        writer.name(FragmentOne.decode(""))
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.otaLoggingShutdownDelay)
    }
}
