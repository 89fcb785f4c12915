/*
 * Holds a status together with an optional handle, a retry delay in milliseconds and an optional
 * error description, and gives it value-style equality, hashing and text output. Equality and
 * hashCode read the same four fields, so equal objects hash alike. toString places the fields
 * between separator strings kept in the companion. Those strings are filled once, when the
 * companion initializes, right after the cipher seed is set.
 */
package app.accounts

import app.hash.HashMixer
import app.session.SuggestedHandleStatus as AchievementStatus2
import app.text.StringDecoder

class IdentityStatusResult(status: AchievementStatus2, handle: String? = null, retryMs: Int = 0, errorDescription: String? = null) {
    val status: AchievementStatus2 = status

    val handle: String? = handle
    val retryMs = retryMs

    val errorDescription: String? = errorDescription

    override fun hashCode(): Int {
        var result = this.status.hashCode()
        // A null handle contributes 0. The running value is multiplied by 31 again before
        // HashMixer folds in retryMs.
        result = (result * 31 + (handle?.hashCode() ?: 0)) * 31
        result = HashMixer.mixHash(this.retryMs, result, 31)
        result = result + (errorDescription?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is IdentityStatusResult) {
            return false
        }
        other as IdentityStatusResult
        // Status is compared by identity (!==), not by equals. The other three fields use value
        // equality.
        if (this.status !== other.status) {
            return false
        }
        if (this.handle == other.handle) {
            if (this.retryMs != other.retryMs) {
                return false
            }
            if (this.errorDescription == other.errorDescription) {
                return true
            }
            return false
        } else {
            return false
        }
    }

    override fun toString(): String {
        // Fields are appended in declaration order between the companion's prefix, separators and
        // suffix. Any separator still null prints as the text null. The error description and a
        // closing ')' go on to StringDecoder.appendChars.
        return StringDecoder.appendChars(
            StringBuilder()
                .append(prefix)
                .append(status)
                .append(handleSeparator)
                .append(handle)
                .append(retrySeparator)
                .append(retryMs)
                .append(suffix),
            errorDescription,
            ')'
        ).toString()
    }

    companion object {
        var prefix: String? = null
        var handleSeparator: String? = null
        var retrySeparator: String? = null
        var suffix: String? = null
        var statusMessage: String? = null

        init {
            // The seed is assigned before initStrings so that every decode below runs with it
            // already set.
            StringCipher.seed = 5552
            initStrings(false)
        }

        /**
         * With true, the method first runs itself with false and then decodes again, so each of
         * the five fields is assigned twice. With false, each is assigned once.
         */
        fun initStrings(resetStrings: Boolean) {
            if (resetStrings) {
                initStrings(false)
            }
            handleSeparator = StringCipher.decode("") // handleSeparator
            suffix = StringCipher.decode("") // suffix
            retrySeparator = StringCipher.decode("") // retrySeparator
            statusMessage = StringCipher.decode("") // statusMessage
            prefix = StringCipher.decode("") // prefix
        }
    }
}
