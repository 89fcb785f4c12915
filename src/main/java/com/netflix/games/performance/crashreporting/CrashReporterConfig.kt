/*
 * Carries eight identifying values (project, application, version, build, device, OS, player and a
 * foreground flag), with equals, hashCode and toString written out over all eight. The companion
 * builds one key stream on first use and decodes the label strings that toString places between
 * the values. CrashReportingClientImpl decodes its own strings through the same decodeString, so
 * both classes share that stream. The labels are set during class initialization, before any
 * instance can exist.
 */
package com.netflix.games.performance.crashreporting

data class CrashReporterConfig(
    val projectId: String,
    val applicationId: String,
    val applicationVersion: String?,
    val applicationBuildVersion: String?,
    val deviceModel: String?,
    val deviceOSVersion: String,
    val playerId: String?,
    val applicationIsInForeground: Boolean
) {
    companion object {
        /**
         * The initializer sits above the init block because initializers and init blocks run in
         * source order; placed after it, this would discard the stream built during initStrings,
         * and the next decode would build it again.
         */
        @JvmField
        var keyStream: CharArray? = null

        @JvmStatic
        fun initStrings(reinit: Boolean) {
            // With reinit true, the nested call assigns every string and the lines below assign it
            // again; both results match because decodeString depends only on its input.
            if(reinit) {
                initStrings(false)
            }
            projectIdMessage = decodeString("")
            applicationIdMessage = decodeString("")
            applicationVersionLabel = decodeString("")
            applicationIdLabel = decodeString("")
            deviceOSVersionMessage = decodeString("")
            deviceOSVersionLabel = decodeString("")
            foregroundLabel = decodeString("")
            toStringPrefix = decodeString("")
            deviceModelLabel = decodeString("")
            playerIdLabel = decodeString("")
            applicationBuildVersionLabel = decodeString("")
        }

        // XORs each character with a key stream generated once from a fixed seed.
        @JvmStatic
        fun decodeString(s: String): String {
            // The seed stays within 0..62 because of the % 63, so every key char is below 63 and
            // the XOR changes only the low six bits of each input char; the sum also stays far
            // below Int overflow since i < 32767.
            var seed = 3
            var key = keyStream
            // The stream is built only on the first call, and later calls reuse keyStream.
            if (key == null) {
                key = CharArray(32767)
                keyStream = key
                for (i in 0 until 32767) {
                    seed = (seed + (seed xor i) + 18) % 63
                    key[i] = seed.toChar()
                }
            }
            // The key is indexed by character position, so s must be at most 32767 characters
            // long.
            val result = CharArray(s.length)
            val chars = s.toCharArray()
            for (i in s.indices) {
                result[i] = (chars[i].code xor key[i].code).toChar()
            }
            return String(result)
        }

        /**
         * Runs during class initialization, after keyStream's initializer, so the lateinit labels
         * are filled before any toString call can read them.
         */
        init {
            initStrings(false)
        }

        /**
         * These are lateinit with no initializer, so declaring them after the init block does not
         * overwrite what initStrings stored; reading one before it is set throws
         * UninitializedPropertyAccessException.
         */
        lateinit var projectIdMessage: String
        lateinit var applicationIdMessage: String
        lateinit var applicationVersionLabel: String
        lateinit var applicationIdLabel: String
        lateinit var deviceOSVersionMessage: String
        lateinit var deviceOSVersionLabel: String
        lateinit var foregroundLabel: String
        lateinit var toStringPrefix: String
        lateinit var deviceModelLabel: String
        lateinit var playerIdLabel: String
        lateinit var applicationBuildVersionLabel: String
    }
    /**
     * Compares all eight properties in declaration order; two nullable values match when both are
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CrashReporterConfig) return false

        if (projectId != other.projectId) return false
        if (applicationId != other.applicationId) return false
        if (applicationVersion != other.applicationVersion) return false
        if (applicationBuildVersion != other.applicationBuildVersion) return false
        if (deviceModel != other.deviceModel) return false
        if (deviceOSVersion != other.deviceOSVersion) return false
        if (playerId != other.playerId) return false
        if (applicationIsInForeground != other.applicationIsInForeground) return false

        return true
    }

    /**
     * Folds the same eight properties as equals with the multiplier 31 and counts a null as 0, so
     * configs that are equal always hash equally.
     */
    override fun hashCode(): Int {
        var result = projectId.hashCode()
        result = 31 * result + applicationId.hashCode()
        result = 31 * result + (applicationVersion?.hashCode() ?: 0)
        result = 31 * result + (applicationBuildVersion?.hashCode() ?: 0)
        result = 31 * result + (deviceModel?.hashCode() ?: 0)
        result = 31 * result + deviceOSVersion.hashCode()
        result = 31 * result + (playerId?.hashCode() ?: 0)
        result = 31 * result + applicationIsInForeground.hashCode()
        return result
    }

    /**
     * Puts the prefix first, then each value after its label; a null property appears as the text
     * null through the string template.
     */
    override fun toString(): String {
        return "${toStringPrefix}" +
                "${projectId}${applicationIdLabel}" +
                "${applicationId}${applicationVersionLabel}" +
                "${applicationVersion}${applicationBuildVersionLabel}" +
                "${applicationBuildVersion}${deviceModelLabel}" +
                "${deviceModel}${deviceOSVersionLabel}" +
                "${deviceOSVersion}${playerIdLabel}" +
                "${playerId}${foregroundLabel}" +
                "${applicationIsInForeground}" +
                ""
    }

}
