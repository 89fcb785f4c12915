/*
 * Waits for the GameUserManager agent and then asks it to select the stored profile guid with the
 * stored PIN. On success, ProfilePinProfileChangeListener delivers the outcome to resultParam. If
 * the agent cannot be obtained, the failure is logged and resultParam gets AGENT_FAILED with no
 * profile, so the caller receives a result on either path.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import app.activity.AgentRegistry as CommonStatus

class ProfilePinSelectProfileListener(
    private val profileGuid: String?,
    private val pin: String,
    private val resultParam: (Status, UserProfile?) -> Unit
) :
    AgentReadyListener<GameUserManager> {
    companion object {
        private val logMessage get() = ProfilePinViewModelFactory.decode("")
        private val logTag get() = ProfilePinViewModelFactory.decode("")
    }

    override fun onReady(agent: GameUserManager) {
        // The same agent is passed to the change listener so that it can read the current profile
        // after completion.
        agent.selectProfile(
            profileGuid,
            pin,
            ProfilePinProfileChangeListener(resultParam, agent)
        )
    }

    override fun onFailed() {
        Log.error(logTag, logMessage)
        // CommonStatus is the import alias of AgentRegistry, which supplies the failure status.
        resultParam(CommonStatus.AGENT_FAILED, null)
    }
}
