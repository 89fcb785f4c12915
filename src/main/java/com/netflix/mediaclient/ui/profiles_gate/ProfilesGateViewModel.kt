/*
 * Keeps the profiles gate's state in two LiveData streams: the account's profile list and the
 * latest action for the screen, which navigateTo exposes read-only. Each public action first waits
 * for the user manager through withUserManager, then calls it and posts the result from the
 * manager's callback. A manager that never becomes ready becomes a ShowError event instead.
 * selectProfile sets its first event with value before any asynchronous work, so it must run on
 * the main thread. Callback results go through postValue, which can be called from any thread.
 */
package com.netflix.mediaclient.ui.profiles_gate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.service.user.UserProfileUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import app.activity.AgentRegistry as CommonStatus

/** Lists the account's profiles on the profiles gate and selects, refreshes or signs out for the player. */
class ProfilesGateViewModel : ViewModel() {

    /** What the profiles gate is to do next. */
    sealed class Event {
        object Close : Event()
        object NavigateToHandleFlow : Event()
        object ShowLoading : Event()
        data class ShowPinDialog(val profile: UserProfile) : Event()
        data class ShowError(val status: Status, val localizedMessage: String?) : Event()
    }

    /**
     * Holds only the latest event, and LiveData hands that last value to any observer that
     * subscribes later.
     */
    private val events = MutableLiveData<Event>()
    val navigateTo: LiveData<Event>
        get() = events

    /**
     * Null until a fetch or refresh succeeds. A manager with no profiles yields an empty list
     * rather than null, so observers never receive null from it.
     */
    private val profilesList = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>>
        get() = profilesList

    /** Runs [action] on the user manager once it is ready; when it cannot be, the gate shows the failure. */
    private fun withUserManager(action: (GameUserManager) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    action(agent)
                }

                override fun onFailed() {
                    // The failure has no localized message, so the agent-failure status alone
                    // describes it.
                    events.postValue(Event.ShowError(CommonStatus.AGENT_FAILED, null))
                }
            },
        )
    }

    fun fetchProfilesList() {
        withUserManager { manager ->
            profilesList.postValue(manager.allProfiles?.toList() ?: emptyList())
        }
    }

    /**
     * Unlike fetchProfilesList, this asks the manager to reload first and reads allProfiles only
     * after success. On failure the list keeps its last value and an error event is posted.
     */
    fun refreshProfilesList() {
        withUserManager { manager ->
            manager.refreshProfiles(object : GameUserManager.CallbackAdapter() {
                override fun onRefreshProfilesComplete(status: Status) {
                    if (status.isSuccess) {
                        profilesList.postValue(manager.allProfiles?.toList() ?: emptyList())
                    } else {
                        events.postValue(Event.ShowError(status, null))
                    }
                }
            })
        }
    }

    /** A profile locked by a PIN asks for it first; another is selected at once. */
    fun selectProfile(profile: UserProfile) {
        if (profile.isProfilePinLocked) {
            // Uses value rather than postValue, so the dialog event is set before this call
            // returns. Either way the method stops here, and the PIN path selects nothing.
            events.value = Event.ShowPinDialog(profile)
            return
        }
        events.value = Event.ShowLoading
        withUserManager { manager ->
            manager.selectProfile(profile.profileGuid, null, object : GameUserManager.CallbackAdapter() {
                override fun onProfileChangeComplete(status: Status, userId: String?, name: String?, localizedMessage: String?) {
                    if (status.isSuccess) {
                        val current = manager.currentProfile
                        // For example, a successful switch to a profile whose handle is missing
                        // routes to the handle flow. A null current profile, or one that has a
                        // handle, closes the gate.
                        val next = if (current != null && UserProfileUtils.isHandleMissing(current)) Event.NavigateToHandleFlow else Event.Close
                        events.postValue(next)
                    } else {
                        events.postValue(Event.ShowError(status, localizedMessage))
                    }
                }
            })
        }
    }

    fun logout() {
        withUserManager { manager ->
            manager.logout(object : GameUserManager.CallbackAdapter() {
                override fun onLogoutComplete(status: Status, message: String?) {
                    // Success closes the gate. Failure carries the manager's message into the
                    // error event.
                    events.postValue(if (status.isSuccess) Event.Close else Event.ShowError(status, message))
                }
            })
        }
    }
}
