/*
 * Assembles a Content configuration object from string fields held in the companion object. The
 * companion's init block fills those fields through decode before create can read them. create
 * then appends the caller's suffix to some of the fields and chooses between a primary and a
 * fallback service configuration depending on handleFeatureAvailable.
 */
package app.config

import app.data.ConfigurationVariant
import app.data.Content
import app.data.FallbackConfig
import app.data.FeatureName
import app.data.HandleHolder
import app.data.IdentityConfig
import app.data.Link3
import app.data.NodeValue
import app.data.RetryConfig
import app.data.ServiceConfig

class ConfigFactory private constructor() {

    companion object {
        private var pathPrefix = ""
        private var keyName = ""
        private var urlSuffixBase = ""
        private var tokenPrefix = ""

        private var primaryUrl = ""
        private var suffixLabel = ""
        private var fallbackUrl = ""
        private var identityKey = ""
        private var featurePrefix = ""
        private var fallbackSuffix = ""
        private var retryKey = ""
        private var sessionPrefix = ""

        /**
         * Built by the first decode call and shared by every later call; because it is public and
         * mutable, assigning it changes the key that every later decode uses.
         */
        var decodeTable: CharArray? = null

        init {
            initStrings(false)
        }

        /**
         * With force set, the assignment pass runs once through the nested call and then again
         * here; either way every field is reassigned in this fixed order.
         */
        fun initStrings(force: Boolean) {
            if (force) initStrings(false)
            featurePrefix = decode("")
            retryKey = decode("")
            fallbackUrl = decode("")
            primaryUrl = decode("")
            pathPrefix = decode("")
            suffixLabel = decode("")
            identityKey = decode("")
            fallbackSuffix = decode("")
            tokenPrefix = decode("")
            keyName = decode("")
            urlSuffixBase = decode("")
            sessionPrefix = decode("")
        }

        // XORs each character with a lazily built key table
        fun decode(input: String): String {
            // The table is filled only once; each slot takes the running value of the recurrence
            // reduced modulo 63, and since value and index are never negative, every entry lies
            // between 0 and 62.
            if (decodeTable == null) {
                decodeTable = CharArray(0x7FFF)
                var value = 3
                for (index in 0 until 0x7FFF) {
                    value = (value + (value xor index) + 79) % 63
                    decodeTable!![index] = value.toChar()
                }
            }

            // Character i of the input is XORed with table slot i, so the key depends on position
            // rather than on the character, and decoding the same string twice returns it
            // unchanged.
            val result = CharArray(input.length)
            val chars = input.toCharArray()
            for (index in 0 until input.length) {
                result[index] = (chars[index].toInt() xor decodeTable!![index].toInt()).toChar()
            }
            return String(result)
        }
    }

    /**
     * The suffix is appended to the path, session storage name, URL and feature name, but not to
     * the link, service or identity values.
     */
    fun create(handleFeatureAvailable: Boolean = true, suffix: String = ""): Content {
        val path = "$pathPrefix$suffix"
        val sessionStorage = "$sessionPrefix$suffix"
        val url = "$urlSuffixBase$suffix"

        val link = Link3(keyName)
        val featureName = "$featurePrefix$suffix"
        // Only the primary service carries this retry configuration; the fallback service carries
        // a FallbackConfig instead.
        val configuration = ConfigurationVariant(tokenPrefix, NodeValue(3, 15 + 1, retryKey, true), null)
        val primary = ServiceConfig(
            primaryUrl,
            RetryConfig(configuration),
            null
        )

        val fallbackConfig = FallbackConfig(fallbackSuffix)
        val fallback = ServiceConfig(fallbackUrl, null, fallbackConfig)
        val identity = IdentityConfig(identityKey, identityKey)
        // When handleFeatureAvailable is false, the handle has no FeatureName and the fallback
        // service goes into Content, so featureName is built but not used.
        val handle =
            if (handleFeatureAvailable) HandleHolder(FeatureName(featureName)) else HandleHolder(
                null
            )
        // identityKey is passed here directly and also, twice, inside the IdentityConfig.
        return Content(
            path,
            url,
            sessionStorage,
            true,
            false,
            false,
            identityKey,
            link,
            handle,
            if (handleFeatureAvailable) primary else fallback,
            identity
        )
    }
}
