/*
 * Immutable outcome of a profile request, pairing a status with an optional ProfileInfo and an
 * optional message. Equality and hashing cover all three fields, so two results are equal only
 * when their nested ProfileInfo values are also equal. toString frames the fields with label
 * strings from the companion object, which initStrings sets when the companion is first
 * initialized.
 */
package account2

import com.netflix.mediaclient.android.app.Status

/**
 * Result of a profile request: status, optional profile and optional message.
 */
class SignInResult(
    val status: Status,
    val profile: ProfileInfo?,
    val message: String? = null,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SignInResult) {
            return false
        }

        val x_ = other

        status == x_.status || return false
        profile == x_.profile || return false
        message == x_.message || return false

        return true
    }

    override fun hashCode(): Int {
        val i = status.hashCode()
        // A null profile or a null message contributes 0 to the hash, so two results that differ
        // only in which of these is null can still collide.
        val i_0 = (i * 31) + (profile?.hashCode() ?: 0)
        val i_1 = (i_0 * 31) + (message?.hashCode() ?: 0)
        return i_1
    }

    override fun toString(): String {
        // A null profile or a null message is written as the text "null" by StringBuilder.append.
        val sb =
            StringBuilder(
                resultOpenLabel,
            ).append(
                status,
            ).append(
                profileSepLabel,
            ).append(
                profile,
            ).append(
                resultCloseLabel,
            ).append(
                message,
            ).append(
                ')',
            )

        return sb.toString()
    }

    companion object {
        var statusLabel = ""
        var resultOpenLabel = ""
        var profileSepLabel = ""
        var resultCloseLabel = ""

        init {
            initStrings(false)
        }

        /**
         * When z is true the assignments run twice, once through the nested call and once here.
         */
        fun initStrings(z: Boolean) {
            if (z) initStrings(false)
            statusLabel = LogoutManager.decodeString("")
            resultOpenLabel = LogoutManager.decodeString("")
            profileSepLabel = LogoutManager.decodeString("")
            resultCloseLabel = LogoutManager.decodeString("")
        }
    }
}
