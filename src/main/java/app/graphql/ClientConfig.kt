/*
 * Holds the SDK's client configuration: optional sub-configs for the Android SDK and app QoE,
 * home-experience and post-login navigation values, and four nullable feature flags. Being a data
 * class it also gets component and copy functions. equals, hashCode and toString are written out
 * by hand over all eight fields in declaration order. toString alternates companion label strings
 * with field values, and the companion decodes those labels when the class loads.
 */
package app.graphql

import app.input.LanguageValue
import app.input.NgpHomeExperience

data class ClientConfig(
    val androidSdkConfig: SsoConfig?,
    val appQoeConfig: AppQoeConfig?,
    val ngpHomeExperience: NgpHomeExperience?,
    val ngpPostLoginNavigation: LanguageValue?,
    val isRemoteDebugLoggerEnabled: Boolean?,
    val isPlayerAttributionEnabled: Boolean?,
    val isLegacyGamerProfileIdSupported: Boolean?,
    val isLegacyGamerAccessTokenSupported: Boolean?
) {

    /**
     * Uses the usual 31-multiplier scheme with 0 for each null field, so equal configs give equal
     * hashes as equals requires.
     */
    override fun hashCode(): Int {
        var result = androidSdkConfig?.hashCode() ?: 0
        val appQoeConfigHash: Int
        // When appQoeConfig is null, this branch checks hashSeed before settling on 0; the other
        // branch just takes the config's own hash.
        if (appQoeConfig == null) {
            // Guard that stays false while hashSeed keeps its initial value 0x20c6
            if (hashSeed xor 0x20c6 != 0) {
                // These nested while(true) loops contain no break or return, so this path is
                // reached and left only by way of the guard, which stays false while hashSeed
                // holds its starting value; any code that reassigns hashSeed therefore affects
                // hashCode for configs without an appQoeConfig.
                while (true) {
                    val seed = hashSeed
                    val next = seed + 52
                    if (next != 96) {
                        if (next == 213) {
                            while (true) {
                                hashSeed = (hashSeed xor 0x1495) * 26 shr 122
                            }
                        }
                        if (next != 317) {
                            continue
                        }
                    } else {
                        hashSeed = seed shr 39 shr 20 shr 64
                    }
                    while (true) {
                        hashSeed = hashSeed xor 0x7ff xor 0x7b8
                    }
                }
            }
            appQoeConfigHash = 0
        } else {
            appQoeConfigHash = appQoeConfig.hashCode()
        }
        // Worked example: with every field null, result stays 0 at each step, so an all-null
        // config hashes to 0.
        result = 31 * result + appQoeConfigHash
        result = 31 * result + (ngpHomeExperience?.hashCode() ?: 0)
        result = 31 * result + (ngpPostLoginNavigation?.hashCode() ?: 0)
        result = 31 * result + (isRemoteDebugLoggerEnabled?.hashCode() ?: 0)
        result = 31 * result + (isPlayerAttributionEnabled?.hashCode() ?: 0)
        result = 31 * result + (isLegacyGamerProfileIdSupported?.hashCode() ?: 0)
        result = 31 * result + (isLegacyGamerAccessTokenSupported?.hashCode() ?: 0)
        return result
    }

    /**
     * Compares fields one at a time and returns false at the first mismatch; nullable fields match
     * when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is ClientConfig) {
            return false
        }
        if (androidSdkConfig != other.androidSdkConfig) {
            return false
        }
        if (appQoeConfig != other.appQoeConfig) {
            return false
        }
        if (ngpHomeExperience != other.ngpHomeExperience) {
            return false
        }
        if (ngpPostLoginNavigation != other.ngpPostLoginNavigation) {
            return false
        }
        if (isRemoteDebugLoggerEnabled != other.isRemoteDebugLoggerEnabled) {
            return false
        }
        if (isPlayerAttributionEnabled != other.isPlayerAttributionEnabled) {
            return false
        }
        if (isLegacyGamerProfileIdSupported != other.isLegacyGamerProfileIdSupported) {
            return false
        }
        if (isLegacyGamerAccessTokenSupported != other.isLegacyGamerAccessTokenSupported) {
            return false
        }
        return true
    }

    /**
     * A label string comes before every field except the first, which follows toStringPrefix
     * directly, and a null field prints as null.
     */
    override fun toString(): String {
        return StringBuilder(toStringPrefix)
            .append(androidSdkConfig)
            .append(labelAppQoeConfig)
            .append(appQoeConfig)
            .append(labelNgpHomeExperience)
            .append(ngpHomeExperience)
            .append(labelNgpPostLoginNavigation)
            .append(ngpPostLoginNavigation)
            .append(labelRemoteDebugLoggerEnabled)
            .append(isRemoteDebugLoggerEnabled)
            .append(labelPlayerAttributionEnabled)
            .append(isPlayerAttributionEnabled)
            .append(labelLegacyGamerProfileIdSupported)
            .append(isLegacyGamerProfileIdSupported)
            .append(labelLegacyGamerAccessTokenSupported)
            .append(isLegacyGamerAccessTokenSupported)
            .append(')')
            .toString()
    }

    companion object {
        /**
         * Being a public var, it can be reassigned from anywhere, and hashCode reads it on every
         * call where appQoeConfig is null.
         */
        var hashSeed = 8390
        lateinit var labelLegacyGamerAccessTokenSupported: String
        lateinit var toStringPrefix: String
        lateinit var labelLegacyGamerProfileIdSupported: String
        lateinit var labelAppQoeConfig: String
        lateinit var labelPlayerAttributionEnabled: String
        lateinit var labelNgpHomeExperience: String
        lateinit var labelNgpPostLoginNavigation: String
        lateinit var labelRemoteDebugLoggerEnabled: String

        init {
            initStrings(false)
        }

        /**
         * Assigns all eight label and prefix strings; with twice true the nested call assigns them
         * first and this call assigns them again.
         */
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            labelLegacyGamerProfileIdSupported = EncodedStrings.decode("")
            labelPlayerAttributionEnabled = EncodedStrings.decode("")
            labelLegacyGamerAccessTokenSupported = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
            labelNgpHomeExperience = EncodedStrings.decode("")
            labelAppQoeConfig = EncodedStrings.decode("")
            labelNgpPostLoginNavigation = EncodedStrings.decode("")
            labelRemoteDebugLoggerEnabled = EncodedStrings.decode("")
        }
    }
}
