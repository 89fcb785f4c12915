/*
 * Turns user agent callbacks into updates on a PlayerAccessController. Login, logout and
 * successful profile-change callbacks refresh the breadcrumb logger's player id from the agent.
 * Login and logout overwrite the controller's accessState, while profile-ready recomputes it
 * through checkAccessForPlayer. Logout and profile-ready then launch a PlayerAccessNotifier on the
 * main dispatcher. Menu manager calls are wrapped so that a throwable there is only logged.
 */
package app.playeraccess

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.service.user.UserStatusListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.activity.AgentRegistry
import app.breadcrumb.BreadcrumbFactory

class UserStatusObserver(private val coordinator: PlayerAccessController) : UserStatusListener {

    override fun onLogin() {
        BreadcrumbFactory.getLogger().playerId = coordinator.userAgent.currentPlayerId;
        // Maps LOGGED_IN to READY and PROFILE_REQUIRED to PROFILE_GATE; any other state becomes
        // LOGGED_OUT. No notifier is launched on login.
        val state = when (coordinator.userAgent.userState) {
            UserAgent.UserState.LOGGED_IN -> GateState.READY
            UserAgent.UserState.PROFILE_REQUIRED -> GateState.PROFILE_GATE
            else -> GateState.LOGGED_OUT
        };
        coordinator.accessState = PlayerAccessState(state, AgentRegistry.defaultAgent, null, null);
    }

    override fun onProfileChange(success: Boolean) {
        // A failed profile change leaves the player id and the menus untouched.
        if (success) {
            BreadcrumbFactory.getLogger().playerId = coordinator.userAgent.currentPlayerId;
            try {
                coordinator.gameAppContext.menuManager.reset();
            } catch (e: Throwable) {
                Log.a(logTag, e, profileChangeErrorMessage)
            }
        }
    }

    override fun onLogout(reason: UserAgent.LogoutReason) {
        BreadcrumbFactory.getLogger().playerId = coordinator.userAgent.currentPlayerId
        try {
            coordinator.gameAppContext.menuManager.clearAll()
        } catch (e: Throwable) {
            Log.a(logTag, e, logoutErrorMessage)
        }
        val reasonStr = reason.description();
        // The reason's description is passed as the third argument. The state is stored before the
        // notifier coroutine is launched, so the coordinator already holds LOGGED_OUT when
        // notification starts.
        coordinator.accessState = PlayerAccessState(GateState.LOGGED_OUT, AgentRegistry.defaultAgent, reasonStr, null);
        Log.d(logTag, logoutDetailPrefix + (logoutReasonPrefix + reason));
        // Notification is scheduled on the main dispatcher and the callback returns without
        // waiting for it.
        coordinator.launch(Dispatchers.Main) { PlayerAccessNotifier(coordinator)(this) }
    }

    override fun onCurrentProfileReadyToUse() {
        Log.a(logTag, profileReadyMessage);
        // Launched in the coordinator's scope without naming a dispatcher, so the access check
        // does not run inside the callback. The notifier is launched only after
        // checkAccessForPlayer returns.
        coordinator.launch {
            coordinator.checkAccessForPlayer(sharedLogoutTag);
            Log.d(logTag, profileReadyLogMessage);
            coordinator.launch(Dispatchers.Main) { PlayerAccessNotifier(coordinator)(this) }
        }
    }

    companion object {
        private var logTag = "";
        private var profileReadyMessage = "";
        private var logoutReasonPrefix = "";
        private var logoutDetailPrefix = "";
        private var profileChangeErrorMessage = "";
        private var logoutErrorMessage = "";
        private var sharedLogoutTag = "";
        private var profileReadyLogMessage = "";

        /**
         * init calls this with false, so each string is assigned once when the companion is first
         * loaded.
         */
        private fun initStrings(again: Boolean) {
            if (again) initStrings(false);
            profileReadyMessage = LoginDefaults.decode("");
            logoutErrorMessage = LoginDefaults.decode("");
            profileChangeErrorMessage = LoginDefaults.decode("");
            logTag = LoginDefaults.decode("");
            logoutReasonPrefix = LoginDefaults.decode("");
            logoutDetailPrefix = LoginDefaults.decode("");
            sharedLogoutTag = LoginDefaults.decode("");
            profileReadyLogMessage = LoginDefaults.decode("");
        }

        init {
            initStrings(false);
        }
    }
}
