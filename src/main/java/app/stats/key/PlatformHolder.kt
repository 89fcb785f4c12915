/*
 * Holds process-wide state in a singleton. The first part is a character table, built lazily and
 * cached in decodeTable, that decodeString combines with its input. The second is an
 * AppLifecycleManager that init builds once, from the app QoE section of the profile agent's
 * current config. getCachedConfig returns null until an init call finds both that agent and that
 * config section.
 */
package app.stats.key

import android.content.Context
import agent.AgentRegistry
import app.agent.ConfigCache
import app.agent.ProfileAgent
import app.lifecycle.AppLifecycleManager
import com.netflix.mediaclient.service.NetflixPlatform

object PlatformHolder {

    @JvmField
    var decodeTable: CharArray? = null

    // Decodes a string by XOR-ing each character with a generated table.
    @JvmStatic
    fun decodeString(encryptedString: String): String {
        val keySize = 32767
        var counter = 3
        var decodedKey: CharArray? = decodeTable

        // The table is built on first use
        if (decodedKey == null) {
            // The table is stored in decodeTable before it is filled and is reused by every later
            // call. Each entry lies in 0..62, because the sum is never negative before the modulo.
            decodedKey = CharArray(keySize)
            decodeTable = decodedKey
            for (i in 0 until keySize) {
                counter = (counter + (counter xor i) + 17) % 63
                decodedKey[i] = counter.toChar()
            }
        }

        // The output has the same length as the input, and each output character depends only on
        // the input character and the table entry at the same index.
        val resultChars = CharArray(encryptedString.length)
        val originalChars = encryptedString.toCharArray()

        // XOR each character with the table entry at the same position
        for (i in resultChars.indices) {
            resultChars[i] = (resultChars[i].code + (originalChars[i].code xor decodedKey[i].code)).toChar()
        }

        return String(resultChars)
    }


    private var cachedConfig: AppLifecycleManager? = null

    fun getCachedConfig(): AppLifecycleManager? {
        return cachedConfig
    }


    fun init(
        applicationContext: Context,
        platform: NetflixPlatform
    ) {
        // Once a manager is cached, later calls do nothing. If the agent or the config section is
        // missing, the cache stays null and the next call tries again.
        if (cachedConfig == null) {
            val agent = platform.getAgentRegistry()
            val netflixAgent = (agent as AgentRegistry).findAgent(ProfileAgent::class.java)
            if (netflixAgent != null) {
                val configCache = (netflixAgent as ProfileAgent).configCache.value
                val graphql = (configCache as ConfigCache)
                    .currentConfig()
                    .appQoeConfig
                // A rate that the config leaves out samples nothing.
                val keyConfig = if (graphql != null) {
                    val key = graphql.backgroundCrashFetchProbability ?: 0
                    val keyId = graphql.crashMonitorInitRetries ?: 0
                    val timestamp = graphql.mdxAnrRecoveryMs ?: 0
                    val stringTracking = graphql.mdxCheckInitDelayMs ?: 0
                    val endpoint = graphql.mdxNoWifiRecoveryMs ?: 0
                    val host = graphql.otaLoggingShutdownDelay ?: 0
                    // The six values are passed by position, so their order must match StatTuple's
                    // parameters.
                    StatTuple(
                        key,
                        keyId,
                        timestamp,
                        stringTracking,
                        endpoint,
                        host
                    )
                } else {
                    null
                }
                // keyConfig is null only when the config has no app QoE section.
                if (keyConfig != null) {
                    cachedConfig = AppLifecycleManager(
                        applicationContext,
                        platform,
                        keyConfig
                    )
                }
            }
        }
    }
}
