package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status

// Passes the profile refresh result to the view model.
internal class RefreshProfilesListFunction(private val receiver: Any?) : Function1<Status, Unit> {

    companion object {
        private lateinit var memberName: String
        private lateinit var statusParamName: String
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
            memberName = RecaptchaManager.decodeString("")
            statusParamName = RecaptchaManager.decodeString("")
            memberSignature = RecaptchaManager.decodeString("")
        }
    }

    override fun invoke(status: Status) {
        (this.receiver as SdkAuthViewModel).handleRefreshProfilesResponse(status)
    }
}
