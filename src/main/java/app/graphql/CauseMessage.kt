/*
 * Carries an error cause, an optional error message and the GraphQL __typename, with equality and
 * hashing over all three. toString builds its text in a StringBuilder from companion strings. It
 * then hands the builder, the typename and a closing parenthesis to StringDecoder.appendChars,
 * whose result becomes the return value.
 */
package app.graphql

import app.input.ErrorCause
import app.text.StringDecoder

class CauseMessage(
    val cause: ErrorCause,
    val message: ErrorMessage?,
    val __typename: String
) {

    override fun hashCode(): Int {
        var result = cause.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        // Fields fold in declaration order, so the hash is 31*(31*causeHash + messageHash) +
        // typenameHash, with a null message counting as 0.
        result = 31 * result + __typename.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is CauseMessage) {
            return false
        }
        if (cause != other.cause) {
            return false
        }
        if (message != other.message) {
            return false
        }
        if (__typename != other.__typename) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return StringDecoder.appendChars(
            StringBuilder(toStringPrefix)
                .append(cause)
                .append(toStringSeparator)
                .append(message)
                .append(toStringSuffix),
            __typename,
            ')'
        )
    }

    companion object {
        lateinit var causeParamName: String
        lateinit var typenameParamName: String
        lateinit var toStringPrefix: String
        lateinit var toStringSuffix: String
        lateinit var toStringSeparator: String

        init {
            initStrings(false)
        }

        /**
         * All five strings are assigned here, and toString reads the prefix, separator and suffix,
         * so the companion init block must finish before any instance is printed.
         */
        fun initStrings(twice: Boolean) {
            if (twice) {
                initStrings(false)
            }
            causeParamName = EncodedStrings.decode("")
            typenameParamName = EncodedStrings.decode("")
            toStringPrefix = EncodedStrings.decode("")
            toStringSuffix = EncodedStrings.decode("")
            toStringSeparator = EncodedStrings.decode("")
        }
    }
}
