package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status

// Passes the login result to the view model.
internal class LoginFunction(private val receiver: Any?) : Function1<Status?, Unit> {
    override fun invoke(status: Status?) {
        (this.receiver as SdkAuthViewModel).handleLoginResponse(status)
    }
    companion object {
        private lateinit var memberName: String
        private lateinit var memberSignature: String

        init {
            initKeys(false)
        }

        // Decodes the string constants; a true flag decodes them once more first.
        @JvmStatic
        fun initKeys(isInitial: Boolean) {
            if (isInitial) {
                initKeys(false)
            }
            memberSignature = RecaptchaManager.decodeString("")
            memberName = RecaptchaManager.decodeString("")
        }
    }
}
