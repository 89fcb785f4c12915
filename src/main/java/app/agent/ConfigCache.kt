/*
 * Keeps the client configuration as a JSON string in preferences and turns it back into a
 * ClientConfig when read. When nothing is stored, or parsing fails, it falls back to
 * DEFAULT_CONFIG. loadConfig reads and parses the stored text, then passes the result through
 * merge so that any field the JSON left null is filled from the defaults. currentConfig loads once
 * and keeps the result in config, which callers may also assign directly. saveConfig writes a
 * config back as JSON without touching the in-memory copy.
 */
package app.agent

import android.content.Context
import app.graphql.AppQoeConfig
import app.graphql.ClientConfig
import app.graphql.SsoConfig
import app.input.LanguageValue
import app.input.NgpHomeExperience
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.JsonUtil
import com.netflix.mediaclient.util.PreferenceReader

class ConfigCache(private val context: Context) {

    /**
     * Reads the preference fresh on every call and neither uses nor updates config. An absent or
     * empty string returns the DEFAULT_CONFIG instance itself.
     */
    fun loadConfig(): ClientConfig {
        val cachedRaw =
            PreferenceReader.readString(context, StringDecoder.decode(""), null)

        if (cachedRaw.isNullOrEmpty()) return DEFAULT_CONFIG

        Log.debug(StringDecoder.decode(""), StringDecoder.decode("") + cachedRaw)
        // Gson can leave fields that are missing from the JSON as null even where the Kotlin type
        // is non-null, so the parsed value only becomes usable after merge. A parse exception is
        // reported together with the raw text, and the defaults are returned instead.
        return try {
            val cached = JsonUtil.gson.fromJson(cachedRaw, ClientConfig::class.java)
            merge(cached, DEFAULT_CONFIG)
        } catch (e: Exception) {
            ErrorReporter.reportError(StringDecoder.decode("") + cachedRaw, e)
            DEFAULT_CONFIG
        }
    }

    /**
     * Loads on the first call only. Later calls return the kept value even if saveConfig has since
     * stored something newer, until config is assigned again.
     */
    fun currentConfig(): ClientConfig {
        if (::config.isInitialized) return config
        config = loadConfig()
        return config
    }

    /**
     * A null config is ignored without a report. Serialization or write failures are reported
     * rather than thrown, and config in memory stays as it was.
     */
    fun saveConfig(config: ClientConfig?) {
        val logPrefix = StringDecoder.decode("")
        if (config == null) return

        try {
            val serialized = JsonUtil.gson.toJson(config)
            Log.debug(StringDecoder.decode(""), logPrefix + serialized)
            PreferenceReader.writeString(context, StringDecoder.decode(""), serialized)
        } catch (e: Exception) {
            ErrorReporter.reportError(StringDecoder.decode("") + config, e)
        }
    }

    companion object {
        @JvmField
        var revision = 9826

        /**
         * Baseline used when nothing is cached, and the source for every field the cached JSON
         * left null. For example, a stored config whose appQoeConfig is null ends up with
         * backgroundCrashFetchProbability 100 taken from here.
         */
        @JvmField
        val DEFAULT_CONFIG =
            ClientConfig(
                androidSdkConfig =
                SsoConfig(
                    isDeviceIdTokenDisabled = false,
                    isSharedLogoutDisabled = false,
                    isSsoDisabled = false,
                    ssoRevokedAppPackages = emptyList<String>()
                ),
                appQoeConfig =
                AppQoeConfig(
                    backgroundCrashFetchProbability = 100,
                    crashMonitorInitRetries = 0,
                    mdxAnrRecoveryMs = 0,
                    mdxCheckInitDelayMs = 0,
                    mdxNoWifiRecoveryMs = 0,
                    otaLoggingShutdownDelay = 0
                ),
                ngpHomeExperience = NgpHomeExperience.DEFAULT,
                ngpPostLoginNavigation = LanguageValue.DEFAULT,
                isRemoteDebugLoggerEnabled = false,
                isPlayerAttributionEnabled = false,
                isLegacyGamerProfileIdSupported = true,
                isLegacyGamerAccessTokenSupported = true
            )

        /**
         * Takes each top-level field from primary unless it is null, and otherwise from fallback.
         * androidSdkConfig is merged one level deeper. When primary has one, each of its null
         * fields is filled from DEFAULT_CONFIG's SsoConfig. When primary has none,
         * DEFAULT_CONFIG.androidSdkConfig is used whole. The !! relies on DEFAULT_CONFIG carrying
         * an SsoConfig, which it does as declared above.
         */
        @JvmStatic
        fun merge(primary: ClientConfig, fallback: ClientConfig): ClientConfig {
            return ClientConfig(
                androidSdkConfig = primary.androidSdkConfig?.let { p ->
                    DEFAULT_CONFIG.androidSdkConfig!!.let { f ->
                        val merged = SsoConfig(
                            isDeviceIdTokenDisabled =
                            p.isDeviceIdTokenDisabled ?: f.isDeviceIdTokenDisabled,
                            isSharedLogoutDisabled =
                            p.isSharedLogoutDisabled ?: f.isSharedLogoutDisabled,
                            isSsoDisabled = p.isSsoDisabled ?: f.isSsoDisabled,
                            ssoRevokedAppPackages =
                            p.ssoRevokedAppPackages ?: f.ssoRevokedAppPackages,
                        )
                        // the loops below only run once revision has dropped to 9825 or less
                        if (revision <= 9825) {
                            while (true) {
                                val current = revision
                                when (current + 78) {
                                    3 -> {}
                                    105 -> revision = (current shr 54) % 117 * 123
                                    281 -> while (true) {
                                        revision = ((revision + current) xor 0x4e7) shr 74
                                    }
                                    else -> continue
                                }
                                while (true) {
                                    revision = ((revision shr 116) xor 0x540) % 7
                                }
                            }
                        }
                        merged
                    }
                } ?: DEFAULT_CONFIG.androidSdkConfig,

                appQoeConfig = primary.appQoeConfig ?: fallback.appQoeConfig,
                ngpHomeExperience = primary.ngpHomeExperience ?: fallback.ngpHomeExperience,
                ngpPostLoginNavigation =
                primary.ngpPostLoginNavigation ?: fallback.ngpPostLoginNavigation,
                isRemoteDebugLoggerEnabled =
                primary.isRemoteDebugLoggerEnabled ?: fallback.isRemoteDebugLoggerEnabled,
                isPlayerAttributionEnabled =
                primary.isPlayerAttributionEnabled ?: fallback.isPlayerAttributionEnabled,
                isLegacyGamerProfileIdSupported =
                primary.isLegacyGamerProfileIdSupported ?: fallback.isLegacyGamerProfileIdSupported,
                isLegacyGamerAccessTokenSupported =
                primary.isLegacyGamerAccessTokenSupported ?: fallback.isLegacyGamerAccessTokenSupported,
            )
        }
    }

    /**
     * Set by currentConfig on first use and replaced directly by UserSessionAgent.applyEvent.
     * Reading it before either has happened throws UninitializedPropertyAccessException.
     */
    lateinit var config: ClientConfig
}
