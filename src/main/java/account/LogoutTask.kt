/*
 * Runs a logout as an AccountTask. It reads an SSO flag from the profile agent's config and,
 * unless that flag is set, calls into the user agent's mslClient. It then starts an account
 * refresh whose result is reported to a RefreshAccountCallback bound to this task.
 */
package account

import agent.AgentRegistry
import app.agent.ProfileAgent
import app.agent.UserSessionAgent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.AccountRefresher

class LogoutTask(owner: AgentRegistry) : AccountTask(owner) {

    companion object {
        private val logTag = RefreshAccountCallback.decode("")
        private val navTag = RefreshAccountCallback.decode("")
        private val startMessage = RefreshAccountCallback.decode("")
        private val stateFormat = RefreshAccountCallback.decode("")
        private val navMessage = RefreshAccountCallback.decode("")
        private val createMessage = RefreshAccountCallback.decode("")
    }

    init {
        Log.a(logTag, createMessage)
    }

    override fun execute() {
        Log.a(logTag, startMessage)
        // The cast assumes the registry returns a UserSessionAgent for the ProfileAgent key; any
        // other type throws ClassCastException.
        val profileAgent = owner.findAgent(ProfileAgent::class.java) as UserSessionAgent
        val configCacheValue = profileAgent.configCache.value
        // This is true only when androidSdkConfig is present and isSsoDisabled is true, so a
        // missing config counts as false.
        val swipeonEnabled = configCacheValue.currentConfig().androidSdkConfig?.isSsoDisabled == true
        Log.a(logTag, stateFormat, swipeonEnabled)
        if (!swipeonEnabled) {
            userAgent().mslClient.a()
        }
        Log.a(navTag, navMessage)
        // The refresh runs on both paths, whatever the flag's value.
        AccountRefresher(userAgent()).refreshAccount(RefreshAccountCallback(this), true)
    }
}
