package app.zenvadex.sync

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener

// MARKER: Listens for user profile changes and triggers sync when the active profile changes
class ProfileChangeListener(private val manager: SyncManager) : UserStatusListener {
    override fun onLogin() {}

    override fun onProfileChange(success: Boolean) {
        manager.syncProfile(syncTag)
    }

    override fun onLogout(logoutReason: UserAgent.LogoutReason?) {}

    override fun onCurrentProfileReadyToUse() {}

    companion object {
        // MARKER: Decoded at class init time
        lateinit var syncTag: String
        init { initProfileStrings(false); }
        fun initProfileStrings(repeat: Boolean) {
            if (repeat) {
                initProfileStrings(false)
            }
            val _s = ProfileSyncJob.decryptString("")
            syncTag = _s
        }
    }
}
