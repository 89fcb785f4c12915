/*
 * Game-facing user manager that passes profile, login, logout and listener calls on to the
 * UserAgent found in the agent registry. Each GameUserManager callback is wrapped in an adapter
 * that fits the UserAgent's callback types. The UserAgent is looked up lazily on first use, so the
 * registry must hold one by then. Listener adapters are kept in a map keyed by the caller's
 * callback so the same adapter can be handed back on removal.
 */
package com.netflix.mediaclient.service.user

import agent.AgentProvider
import agent.AgentRegistry
import agent.BaseAgent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.service.user.GameUserManager.Callback
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.mediaclient.android.app.Status
import app.activity.AgentRegistry as StatusResults

class GameUserManagerAgent(context: PlatformClientContext, providers: List<String>) : BaseAgent(context, providers), GameUserManager {

    override fun getAgentName(): String = StringDecoder3.decode("")

    val userAgent by lazy { resolveUserAgent(this) }
    private val listeners = HashMap<Any?, UserStatusListener>()

    companion object {
        @JvmStatic
        fun resolveUserAgent(manager: GameUserManagerAgent): UserAgent {
            val provider: AgentProvider = manager.getProvider()
            val name = StringDecoder3.decode("")
            // Both casts throw ClassCastException if the provider is not an AgentRegistry or the
            // agent found is not a UserAgent.
            val agent = (provider as AgentRegistry).findAgent(UserAgent::class.java) as Agent
            return agent as UserAgent
        }
    }

    override fun getLoginConfig(callback: Callback?) {
        userAgent.getNgpLoginConfiguration(LoginConfigCallbackAdapter(callback))
    }

    override fun initialize() {
        // Initialization does no work of its own and reports completion at once with the default
        // status.
        val status: Status = StatusResults.DEFAULT
        initCompleted(status)
    }

    override fun getAllProfiles(): Array<UserProfile> {
        return userAgent.getAllProfiles()
    }

    override fun getCurrentProfile(): UserProfile? {
        return userAgent.getCurrentProfile()
    }

    override fun login(loginParams: LoginParams, callback: Callback?) {
        userAgent.loginUser(loginParams, LoginCompleteAdapter(callback))
    }

    override fun logout(callback: GameUserManager.Callback?) {
        Log.d(StringDecoder3.decode(""), StringDecoder3.decode(""))
        userAgent.logoutUser(LogoutCompleteAdapter(callback))
    }

    override fun refreshProfiles(callback: GameUserManager.Callback?) {
        Log.d(StringDecoder3.decode(""), StringDecoder3.decode(""))
        userAgent.refreshProfiles(RefreshAccountCallbackAdapter(callback))
    }

    override fun selectProfile(profileId: String?, pin: String?, callback: GameUserManager.Callback?) {
        val message = StringBuilder(StringDecoder3.decode("")).append(profileId).toString()
        Log.d(StringDecoder3.decode(""), message)
        userAgent.selectProfile(profileId, pin, ProfileChangeForwarder(callback))
    }

    override fun addCallback(listener: Callback) {
        val adapter = UserStatusAdapter(this, listener)
        listeners[listener] = adapter
        userAgent.addListener(adapter)
    }

    override fun removeCallback(callback: GameUserManager.Callback) {
        // Only a callback earlier passed to addCallback is found here; an unknown callback is
        // ignored.
        val listener = listeners[callback]
        if (listener != null) {
            userAgent.removeListener(listener)
        }
    }
}
