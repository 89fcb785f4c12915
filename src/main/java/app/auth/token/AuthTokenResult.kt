package app.auth.token

import app.auth.status.AuthStatus
import app.text.StringDecoder

/**
 * Holds an AuthStatus and an optional token, with equality and hashing based on both fields.
 * toString passes a builder holding the prefix, status and separator, together with the token and
 * ')', to StringDecoder.appendChars. The literal pieces are decoded once in the companion's init
 * block using TokenFetcher's decoder.
 */
class AuthTokenResult(
    val status: AuthStatus,
    val token: String?
) {
    companion object {
        private lateinit var nullParamMessage: String

        private lateinit var toStringSeparator: String

        private lateinit var toStringPrefix: String

        init {
            initStrings(false)
        }

        private fun initStrings(redirect: Boolean) {
            if (redirect) {
                initStrings(false)
            }
            // Uses TokenFetcher's keystream, so these strings depend on that table.
            toStringPrefix = TokenFetcher.decodeString("")

            toStringSeparator = TokenFetcher.decodeString("")

            nullParamMessage = TokenFetcher.decodeString("")
        }
    }

    override fun toString(): String {
        return StringDecoder.appendChars(
            StringBuilder(toStringPrefix).append(status).append(toStringSeparator),
            token,
            ')'
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AuthTokenResult) {
            return false
        }
        if (status != other.status) {
            return false
        }
        // The comparison is null-safe, so two results with the same status and null tokens are
        // equal.
        if (token != other.token) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null token contributes 0, so such a result hashes to 31 times the status hash.
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }
}
