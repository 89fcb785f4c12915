/*
 * Holds the result of the push-consent registration mutation and implements Apollo's
 * Mutation.Data, so it can serve as that mutation's response data type. Equality, hashing and text
 * all rest on the single registration field.
 */
package app.graphql

import com.apollographql.apollo3.api.Mutation

class RegisterPushConsentData(val registerPushConsent: PushConsentRegistration) : Mutation.Data {

    override fun hashCode(): Int {
        // With only one field, the hash is just that field's hash, with no 31 multiplier applied.
        var result = registerPushConsent.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RegisterPushConsentData) {
            return false
        }
        if (registerPushConsent != other.registerPushConsent) {
            return false
        }
        return true
    }

    override fun toString(): String = toStringPrefix + registerPushConsent + ')'

    companion object {
        lateinit var registerPushConsentParamName: String
        lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            toStringPrefix = EncodedStrings.decode("")
            registerPushConsentParamName = EncodedStrings.decode("")
        }
    }
}
