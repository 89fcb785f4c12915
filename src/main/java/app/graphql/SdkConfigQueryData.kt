/*
 * Wraps the ClientConfig returned by the SDK configuration query as Apollo Query.Data. equals,
 * hashCode and toString delegate to that config, so two results match when their configs match
 * field by field.
 */
package app.graphql

import com.apollographql.apollo3.api.Query

class SdkConfigQueryData(val ngpSdkConfig: ClientConfig) : Query.Data {

    override fun hashCode(): Int {
        // Inherits the behaviour of ClientConfig.hashCode, including its hashSeed check when
        // appQoeConfig is null.
        var result = ngpSdkConfig.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SdkConfigQueryData) {
            return false
        }
        if (ngpSdkConfig != other.ngpSdkConfig) {
            return false
        }
        return true
    }

    override fun toString(): String = toStringPrefix + ngpSdkConfig + ')'

    companion object {
        lateinit var sdkConfigParamName: String
        lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            sdkConfigParamName = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
        }
    }
}
