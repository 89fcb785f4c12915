/*
 * Switches the active user after checking that the identity cached in the MSL session matches
 * expectedUserId. On a match it fetches the account on the IO dispatcher, then moves to the main
 * dispatcher. If the fetch succeeds, it records the user guid, may select the profile, calls into
 * the mslClient and refreshes the account. If the fetch fails, it clears the refresh flag and
 * reports a logout state change. A missing or mismatched identity takes the same failure path at
 * once.
 */
package account

import account2.AccountFetcher
import agent.AgentRegistry
import app.context.AccountComponent
import app.context.MslSessionAgent
import payload.MslPayload
import app.msl.payload.MslStreamPayload
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.user.AccountRefresher
import com.netflix.mediaclient.service.user.CheckContinuation
import com.netflix.mediaclient.service.user.UserAgentImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.graphql.GraphQlRepositoryImpl

/**
 * expectedUserId is both the identity the cached session must match and the profile id selected on
 * success.
 */
class SwitchUserTask(owner: AgentRegistry, val expectedUserId: String) : AccountTask(owner) {

    companion object {
        private val logTag = RefreshAccountCallback.decode("")
        private val successPrefix = RefreshAccountCallback.decode("")
        private val failurePrefix = RefreshAccountCallback.decode("")
        private val navTag = RefreshAccountCallback.decode("")
        private val navMessage = RefreshAccountCallback.decode("")
    }

    override fun execute() {
        Log.a(logTag, RefreshAccountCallback.decode(""))
        val messageAgent = owner.findAgent(AccountComponent::class.java) as MslSessionAgent
        val mslSession = messageAgent.session
        // Read the cached identity and clear the cache under the session's lock
        val validatedId = synchronized(mslSession) {
            // The cache is cleared before the comparison, so the cached identity is used only
            // once, even when it does not match.
            val pair = mslSession.entityCache.currentUserSession
            mslSession.entityCache.clearCurrentUserSession()
            pair
        }
        val userId = validatedId?.identity
        // For example, a cached identity of "u1" with expectedUserId "u2" fails this check and
        // goes to the else branch.
        if (validatedId != null && userId != null && expectedUserId == userId) {
            Log.a(logTag, RefreshAccountCallback.decode(""))
            CoroutineScope(Dispatchers.IO).launch {
                    // The payload is used only for its class name in the log lines below.
                    val payload: MslPayload = MslStreamPayload(validatedId.type, validatedId.credentials)
                    val repository = (owner.findAgent(AccountComponent::class.java) as MslSessionAgent).graphQLRepository as GraphQlRepositoryImpl
                    val fetchResult = AccountFetcher(repository).fetchAccount()
                    // The user state changes run back on the main dispatcher, after the network
                    // fetch has finished.
                    withContext(Dispatchers.Main) {
                        val agent = userAgent()
                        val manager = agent.userStateHolder
                        // Any status other than StatusCode.OK counts as a failed fetch.
                        if (fetchResult.statusCode == StatusCode.OK) {
                            Log.a(logTag, successPrefix + java.lang.String.valueOf(payload.javaClass.simpleName))
                            manager.profileStore.setUserGuid(userId)
                            // Only select the profile when a session is present
                            if (manager.profiles != null) {
                                manager.selectProfile(expectedUserId, CheckContinuation.PIN_CHECK)
                            }
                            userAgent().mslClient.a()
                            Log.a(navTag, navMessage)
                            AccountRefresher(userAgent()).refreshAccount(RefreshAccountCallback(this@SwitchUserTask), true)
                        } else {
                            Log.f(logTag, failurePrefix + java.lang.String.valueOf(payload.javaClass.simpleName))
                            // This matches the else branch of the identity check, so both failure
                            // routes leave the same state.
                            userAgent().clearRefreshFlag()
                            (workflow as UserAgentImpl).onLogoutStateChanged()
                        }
                    }
            }
        } else {
            Log.e(logTag, RefreshAccountCallback.decode(""), expectedUserId)
            userAgent().clearRefreshFlag()
            (workflow as UserAgentImpl).onLogoutStateChanged()
        }
    }
}
