package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

// Passes the loaded profile list to the view model.
internal class FetchProfilesListFunction(private val receiver: Any?) : Function2<Status?, List<UserProfile>, Unit> {

    companion object {
        private lateinit var memberName: String
        private lateinit var listParamName: String
        private lateinit var memberSignature: String

        // Decodes the string constants; a true flag decodes them once more first.
        @JvmStatic
        fun initKeys(isInitial: Boolean) {
            if (isInitial) {
                initKeys(false)
            }
            memberSignature = RecaptchaManager.decodeString("")
            memberName = RecaptchaManager.decodeString("")
            listParamName = RecaptchaManager.decodeString("")
        }

        init {
            initKeys(false)
        }
    }

    override fun invoke(status: Status?, list: List<UserProfile>) {
        (this.receiver as SdkAuthViewModel).handleResponse(
            status, list
        )
    }
}
