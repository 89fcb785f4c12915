/*
 * Receives the result of a login-configuration fetch that LoginConfigManager started, and passes
 * it back to that manager. If the fetch fails, it falls back to the manager's cached
 * configuration, so waiting callbacks still get a success when any copy exists. If the fetch
 * succeeds, it stores the data in memory and as JSON in preferences before notifying.
 */
package com.netflix.mediaclient.service.user

import account2.LoginConfigListener
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.JsonUtil
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery

class LoginConfigCallback(
    private val manager: LoginConfigManager
) : LoginConfigListener {
    override fun onLoginConfigFailure(res: Status) {
        // Clearing the fetcher first lets a later fetchLoginConfig call start a new request
        // instead of returning early.
        manager.configFetcher = null
        val cached = manager.loadCachedConfig()
        if (cached == null) {
            manager.notifyFailure(res)
        } else {
            Log.debug(TAG, CACHE_HIT_MSG)
            manager.notifySuccess(cached)
        }
    }

    override fun onLoginConfigSuccess(response: NgpLoginConfigurationQuery.Data) {
        manager.configFetcher = null
        manager.loginConfigData = response
        // Storing the JSON under CACHE_KEY lets loadCachedConfig recover this data when a later
        // fetch fails.
        PreferenceReader.putString(
            manager.context,
            CACHE_KEY,
            JsonUtil.gson.toJson(response)
        )
        manager.notifySuccess(response)
    }

    companion object {
        private lateinit var TAG: String
        private lateinit var CACHE_HIT_MSG: String
        private lateinit var CACHE_KEY: String

        init {
            initStrings(false)
        }

        // Decodes the string constants used by this class.
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)
            TAG = UserAgentStatusCallback.decode("")
            CACHE_HIT_MSG = UserAgentStatusCallback.decode("")
            CACHE_KEY = UserAgentStatusCallback.decode("")
        }
    }
}
