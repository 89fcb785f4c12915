package com.netflix.mediaclient.ui.auth

import androidx.activity.ComponentActivity
import com.netflix.mediaclient.android.app.Status

class RecaptchaManager(val activity: ComponentActivity) {
    interface RecaptchaResponseCallback {
        /**
         * Called with the result requested by [RecaptchaManager.getRecaptcha].
         */
        fun onRecaptchaResponse(result: RecaptchaResponse)
    }

    /**
     * Check if system contains component required to perform recaptcha.
     *
     * @return true if system contains the [com.google.android.gms.recaptcha.Recaptcha]
     * component required to perform recaptcha, false otherwise.
     */
    fun canDoRecaptcha(): Boolean {
        return RecaptchaRequestHandler.canDoRecaptcha(activity).value >= 0
    }

    /**
     * Perform recaptcha. The result is returned to the provided `callback` (and does not
     * happen immediately).
     */
    fun getRecaptcha(callback: RecaptchaResponseCallback) {
        RecaptchaRequestHandler(
            activity = activity,
            caller = callback
        ).execute()
    }

    data class RecaptchaResponse(
        val token: String?, // non-null on success
        val error: String?, // non-null on failure
        val responseTime: Int, // -1 if not measured
        val status: Status
    ) {
        override fun toString(): String {
            return toStringStart + token + errorSeparator + error + tokenSeparator + responseTime +
                toStringEnd + status + ')'
        }

        companion object {

            lateinit var toStringStart: String
            lateinit var tokenSeparator: String
            lateinit var errorSeparator: String
            lateinit var statusParamName: String
            lateinit var toStringEnd: String

            init {
                initStrings(false)
            }

            fun initStrings(reinit: Boolean) {
                if (reinit) {
                    initStrings(false)
                }
                toStringStart = RecaptchaManager.decodeString("")
                tokenSeparator = RecaptchaManager.decodeString("")
                errorSeparator = RecaptchaManager.decodeString("")
                statusParamName = RecaptchaManager.decodeString("")
                toStringEnd = RecaptchaManager.decodeString("")
            }
        }
    }

    companion object {

        var xorKeyTable: CharArray? = null

        lateinit var callbackParamName: String
        lateinit var activityParamName: String

        init {
            initStrings(false)
        }

        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            callbackParamName = decodeString("")
            activityParamName = decodeString("")
        }

        /**
         * Decodes an obfuscated string by XOR-ing it with a generated key table.
         */
        fun decodeString(s: String): String {
            var table = xorKeyTable
            var keyState = 3
            if (table == null) {
                table = CharArray(32767)
                xorKeyTable = table
                for (index in 0..32766) {
                    keyState = (keyState + (keyState xor index) + 56) % 63
                    table[index] = keyState.toChar()
                }
            }
            val decoded = CharArray(s.length)
            val chars = s.toCharArray()
            for (index in 0..s.length - 1) {
                decoded[index] = (decoded[index].code + (chars[index].code xor table[index].code)).toChar()
            }
            return String(decoded)
        }
    }
}
