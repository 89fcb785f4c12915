/*
 * Carries out one profile selection as a suspending sequence. It finds the requested profile among
 * the owner's profiles, checks the account guid, and makes sure MSL user tokens exist under the
 * profile guid. It then fetches gamer data through ProfileLoader and either records the login or
 * picks a failure status. Each normal exit dispatches one status to the callback through
 * owner.dispatchStatus. Shared state lives in owner.userState: the profile list, the profile
 * store, the preference cache and the logged-in profile.
 */
package com.netflix.mediaclient.service.user

import agent.AgentRegistry as AgentProviderImpl
import agent.BaseAgent
import app.context.AccountComponent
import android.content.Context
import com.netflix.cl.Logger
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.PreferenceReader as PreferenceUtils
import com.netflix.mediaclient.util.StringUtils
import com.netflix.msl.MslException
import network.graphql.GraphQlRepositoryImpl
import app.context.MslSessionAgent
import org.json.JSONException
import org.json.JSONObject
import account2.ProfileLoader
import app.agent2.ScheduledAgent
import app.activity.AgentRegistry

/**
 * pinMode is passed to ProfileLoader and saved as this profile's value in the preference cache.
 */
internal class ProfileSelectContinuation(private val owner: ProfileSelectUserAgent,
                                private val profileGuid: String?,
                                private val callback: UserAgentCallback?,
                                private val pinMode: String?) {
    suspend fun run() {
        // Find profile user selected
        var profile: UserProfile? = null
        // A missing list, an empty guid or no matching entry leaves profile null, and the run then
        // ends below with PROFILE_SELECTION_FAILED.
        owner.userState.profiles?.let { userProfiles ->
            if (userProfiles != null && !StringUtils.isEmpty(profileGuid)) {
                for (p in userProfiles) {
                    if (p != null && profileGuid == p.profileGuid) {
                        profile = p
                        break
                    }
                }
            }
        }
        if (profile == null) {
            Log.error(logTag, profileNotFoundPrefix + profileGuid)
            owner.dispatchStatus(AgentRegistry.PROFILE_SELECTION_FAILED, callback, null)
            return
        }
        // This is reached only with a matched profile, and the check also lets the compiler treat
        // profileGuid as a non-null String in the token, loader and preference calls that follow.
        if (profileGuid == null) {
            Log.error(logTag, nullGuidMessage)
            owner.dispatchStatus(AgentRegistry.PROFILE_SELECTION_FAILED, callback, null)
            return
        }
        // The account guid is required because its cached user tokens are the fallback for a
        // profile that has none.
        val ucidGuid = owner.userState.profileStore.userGuid
        if (StringUtils.isEmpty(ucidGuid)) {
            Log.error(logTag, blankGuidPrefix +
                    ucidGuid)
            owner.dispatchStatus(AgentRegistry.PROFILE_SELECTION_FAILED, callback, null)
            return
        }
        // The cast throws ClassCastException if the configured agent is not a ScheduledAgent.
        val mslAgent = owner.config as ScheduledAgent
        Log.debug(agentLogTag, loginStartMessage)
        // Fails if the reporter was never initialized
        mslAgent.reporter
        Logger.flush()

        // Copy the primary profile's MSL tokens to the selected profile's alias when it has none.
        val msl =  owner.profileRepository as MslSessionAgent
        val mslStore = msl.session
        // Example: if profile B has no cached tokens and account guid A has some, A's tokens are
        // stored under B, so a later lookup of B finds them. If A has none either, nothing is
        // stored and the fetch still goes ahead.
        var tokens = mslStore.entityCache.getUser(profileGuid)
        if (tokens == null) {
            tokens = mslStore.entityCache.getUser(ucidGuid)
            if (tokens != null) {
                try {
                    // An MslException from the store is swallowed, and the fetch still runs.
                    mslStore.entityCache.putUser(profileGuid, tokens)
                } catch (e: MslException) {
                }
            }
        }
        // Fetch profile data
        val loader = ProfileLoader(profileGuid, pinMode,
            (owner.profileRepository as BaseAgent).graphQLRepository as GraphQlRepositoryImpl
        )
        // fetchProfile suspends. The selection succeeds only when the result reports success and
        // also carries a profile.
        val model = loader.fetchProfile()
        val preferences = owner.userState.cache
        if (model.status.isSuccess() && model.profile != null) {
            val pdl = model.profile!!
            Log.debug(logTag,gamerProfilePrefix + pdl)
            // The profile object taken from the list is updated in place with the gamer id, access
            // token and player id before it is passed to onUserLoggedIn.
            profile!!.gamerProfileId = pdl.gamerProfileId
            profile!!.gamerAccessToken = pdl.accessToken
            profile!!.ucid = pdl.playerId
            // Remember the pin for this profile and persist the whole map
            preferences.cache.put(profileGuid, pinMode)
            // The whole map is written again each time. Example: a cache of {A: p1}, after
            // selecting B with pin p2, is saved as {"A":"p1","B":"p2"}. An entry with a null pin
            // is left out, because JSONObject.put with a null value removes the key.
            val jObj = JSONObject()
            // The copy runs while holding the map's monitor, so writers that lock the same map
            // cannot change it during the loop. If a JSONException stops the copy, the entries
            // added so far are still saved.
            synchronized(preferences.cache) {
                try {
                    val keys: Set<String?> = preferences.cache.keys
                    for (key in keys) {
                        jObj.put(key, preferences.cache[key])
                    }
                } catch (e: JSONException) {

                }
            }
            val context: Context = preferences.context
            PreferenceUtils.putString(context, PREF_CACHE_KEY, jObj.toString())
            // The login is recorded only after the preference write, and then the loader's own
            // success status is dispatched.
            owner.userState.onUserLoggedIn(profile!!, profileGuid)
            owner.dispatchStatus(model.status, callback, null)
        } else {
            // The result stays PROFILE_REQUEST_FAILED only on the paths below that request an MSL
            // logout because no cached profile can be used.
            var status: Status = AgentRegistry.PROFILE_REQUEST_FAILED
            if (model.status.getStatusCode() === StatusCode.MSL_LOGOUT_REQUIRED) { // Status requires an MSL logout
                // The loader's status is forwarded unchanged, so the caller sees the
                // logout-required code.
                status = model.status
                Log.error(logTag, logoutPrefix + model.status)
                owner.manager.requestMslLogout()
            } else { // Continue with cached data
                val currentProfile = owner.userState.currentProfile
                if (currentProfile != null && currentProfile.profileGuid != null) {
                    // The store host is cast to the agent registry so the MSL session agent for
                    // AccountComponent can be looked up. Its hasEntry result decides whether the
                    // current profile has stored data to fall back on.
                    val agentProvider = owner.userState.storeHost as AgentProviderImpl
                    val agent = agentProvider.findAgent(AccountComponent::class.java) as MslSessionAgent
                    if (agent.hasEntry(currentProfile.profileGuid!!)) { // Use cached profile data
                        Log.debug(logTag, loadedMessage)
                        // The loader's failing status is still forwarded, so the caller learns
                        // that the fetch failed even though the session goes on.
                        status = model.status
                    } else { // There is nothing to continue with, logout
                        Log.error(logTag, noProfileMessage)
                        owner.manager.requestMslLogout()
                    }
                } else { // There is nothing to continue with, logout
                    Log.error(logTag, noProfileMessage)
                    owner.manager.requestMslLogout()
                }
            }
            // Only this failure path passes model.message; every other exit dispatches a null
            // message.
            owner.dispatchStatus(status, callback, model.message)
        }
    }

    companion object {
        private lateinit var agentLogTag: String
        private lateinit var statusName: String
        private lateinit var agentKeyParam: String
        private lateinit var nullGuidMessage: String
        private lateinit var blankGuidPrefix: String
        private lateinit var profileStoreName: String
        private lateinit var profileParam: String
        private lateinit var guidParam: String
        private lateinit var illegalStateMessage: String
        private lateinit var mslStoreName: String
        private lateinit var noProfileMessage: String
        private lateinit var logTag: String
        private lateinit var PREF_CACHE_KEY: String
        private lateinit var logoutPrefix: String
        private lateinit var loginStartMessage: String
        private lateinit var loadedMessage: String
        private lateinit var gamerProfilePrefix: String
        private lateinit var profileNotFoundPrefix: String
        private lateinit var agentKey: String
        private lateinit var configName: String

        /**
         * Fills every string field when the class is first loaded. run() takes its log tags,
         * messages and PREF_CACHE_KEY from these fields.
         */
        init {
            initStrings(false)
        }

        @JvmStatic
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            agentKeyParam = StringDecoder.decode("")
            profileStoreName = StringDecoder.decode("")
            gamerProfilePrefix = StringDecoder.decode("")
            profileNotFoundPrefix = StringDecoder.decode("")
            agentLogTag = StringDecoder.decode("")
            PREF_CACHE_KEY = StringDecoder.decode("")
            noProfileMessage = StringDecoder.decode("")
            mslStoreName = StringDecoder.decode("")
            loginStartMessage = StringDecoder.decode("")
            blankGuidPrefix = StringDecoder.decode("")
            profileParam = StringDecoder.decode("")
            guidParam = StringDecoder.decode("")
            logoutPrefix = StringDecoder.decode("")
            agentKey = StringDecoder.decode("")
            loadedMessage = StringDecoder.decode("")
            configName = StringDecoder.decode("")
            nullGuidMessage = StringDecoder.decode("")
            illegalStateMessage = StringDecoder.decode("")
            statusName = StringDecoder.decode("")
            logTag = StringDecoder.decode("")
        }
    }
}
