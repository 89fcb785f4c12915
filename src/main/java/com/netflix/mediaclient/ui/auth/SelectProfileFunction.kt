package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

// Passes the profile selection result to the view model.
internal class SelectProfileFunction(private val receiver: Any?) : Function2<Status?, UserProfile?, Unit> {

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
            memberSignature =
                RecaptchaManager.decodeString("")
            memberName = RecaptchaManager.decodeString("")
        }
    }

    override fun invoke(status: Status?, userProfile: UserProfile?) {
        (this.receiver as SdkAuthViewModel)
            .handleProfileSelectionResponse(status, userProfile)
    }
}
