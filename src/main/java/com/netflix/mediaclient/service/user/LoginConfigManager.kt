/*
 * Fetches the login configuration, keeps the last good copy, and hands each outcome to the
 * registered callbacks. fetchLoginConfig starts a LoginConfigFetcher only while no fetch is
 * pending, and wires it to a LoginConfigCallback. That callback later calls loadCachedConfig,
 * notifySuccess or notifyFailure. Both notify paths first drain the callback list under lock and
 * then post delivery to the main handler, so each drained callback is told once, on that handler's
 * thread.
 */
package com.netflix.mediaclient.service.user

import account2.LoginConfigFetcher
import android.content.Context
import app.context.AccountComponent
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.util.JsonUtil
import com.netflix.mediaclient.util.MainHandler
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import agent.BaseAgent
import network.graphql.GraphQlRepositoryImpl

class LoginConfigManager(
    @JvmField val context: Context,
    @JvmField val serviceProvider: AccountComponent,
) {

    /**
     * In-memory copy of the configuration. It is set by a successful fetch or by loadCachedConfig
     * after parsing the stored JSON, and it is checked first on every cache lookup.
     */
    @JvmField
    var loginConfigData: NgpLoginConfigurationQuery.Data? = null

    /**
     * Non-null while a fetch is in flight. LoginConfigCallback resets it to null on both success
     * and failure, which lets fetchLoginConfig start again.
     */
    @JvmField
    var configFetcher: LoginConfigFetcher? = null

    @JvmField
    var isReady: Boolean = true

    @JvmField
    val lock = Any()

    /**
     * Callbacks waiting for the next outcome. drainCallbacks copies and clears this list while
     * holding lock.
     */
    @JvmField
    val callbacks = ArrayList<UserAgent.NgpLoginConfigCallback>()

    fun fetchLoginConfig() {
        synchronized(lock) {
            // A second call while a fetch is pending only logs and returns, so overlapping
            // requests collapse into one fetch.
            if (configFetcher != null) {
                Log.debug(TAG, ALREADY_FETCHING_MSG)
                return
            }
            // Both casts throw ClassCastException if the provider or the repository is of another
            // type.
            val graphQLRepository: GraphQLRepository = (serviceProvider as BaseAgent).graphQLRepository
            val fetcher = LoginConfigFetcher(
                context,
                graphQLRepository as GraphQlRepositoryImpl,
                LoginConfigCallback(this)
            )
            // The field is set before launchFetch so that a callback firing at once resets it to
            // null afterwards, rather than having that reset overwritten.
            configFetcher = fetcher
            fetcher.launchFetch()
        }
    }

    /**
     * Returns the in-memory copy if there is one. Otherwise it parses the JSON that
     * LoginConfigCallback stored and keeps the parsed result in loginConfigData. It returns null
     * when nothing is stored.
     */
    fun loadCachedConfig(): NgpLoginConfigurationQuery.Data? {
        loginConfigData?.let {
            Log.debug(TAG, CACHE_HIT_MSG)
            return it
        }

        val cachedJson = PreferenceReader.getString(context, CACHE_KEY, null)
        if (cachedJson != null) {
            return try {
                JsonUtil.gson.fromJson(cachedJson, NgpLoginConfigurationQuery.Data::class.java).also { data ->
                    loginConfigData = data
                }
            } catch (t: Throwable) {
                // A parse failure counts as an empty cache, so LoginConfigCallback goes on to
                // report failure.
                Log.error(TAG, PARSE_ERROR_MSG)
                null
            }
        }
        return null
    }

    fun notifyFailure(res: Status) {
        Log.debug(TAG, FAIL_PREFIX + res)
        // Draining before posting means a callback added after this point waits for the next
        // outcome instead of receiving this one.
        val callbackList = drainCallbacks()
        MainHandler.handler.post {
            deliverFailure(callbackList, res)
        }
    }

    fun notifySuccess(config: NgpLoginConfigurationQuery.Data) {
        Log.debug(TAG, SUCCESS_PREFIX + config.ngpLoginConfiguration + CONFIG_SUFFIX + config.countries?.size)
        val callbackList = drainCallbacks()
        MainHandler.handler.post {
            deliverSuccess(callbackList, config)
        }
    }

    /**
     * Copying and clearing under one lock means two concurrent drains never both deliver to the
     * same callback. An empty list leads to no delivery calls.
     */
    fun drainCallbacks(): ArrayList<UserAgent.NgpLoginConfigCallback> {
        val result = ArrayList<UserAgent.NgpLoginConfigCallback>()
        synchronized(lock) {
            result.addAll(callbacks)
            callbacks.clear()
        }
        return result
    }

    companion object {
        private lateinit var TAG: String
        private lateinit var CACHE_HIT_MSG: String
        private lateinit var PARSE_ERROR_MSG: String
        private lateinit var CACHE_KEY: String
        private lateinit var FAIL_PREFIX: String
        private lateinit var SUCCESS_PREFIX: String
        private lateinit var CONFIG_SUFFIX: String
        private lateinit var ALREADY_FETCHING_MSG: String

        init {
            initStrings(false)
        }

        @JvmStatic
        fun deliverFailure(callbacks: List<UserAgent.NgpLoginConfigCallback>, status: Status) {
            for (cb in callbacks) {
                cb.onLoginConfigFail(status)
            }
        }

        @JvmStatic
        fun deliverSuccess(callbacks: List<UserAgent.NgpLoginConfigCallback>, data: NgpLoginConfigurationQuery.Data) {
            for (cb in callbacks) {
                cb.onLoginConfigSuccess(data)
            }
        }

        // Decodes the string constants used by this class.
        @JvmStatic
        fun initStrings(reinit: Boolean) {
            if (reinit) initStrings(false)
            TAG = UserAgentStatusCallback.decode("")
            CACHE_HIT_MSG = UserAgentStatusCallback.decode("")
            PARSE_ERROR_MSG = UserAgentStatusCallback.decode("")
            CACHE_KEY = UserAgentStatusCallback.decode("")
            FAIL_PREFIX = UserAgentStatusCallback.decode("")
            SUCCESS_PREFIX = UserAgentStatusCallback.decode("")
            CONFIG_SUFFIX = UserAgentStatusCallback.decode("")
            ALREADY_FETCHING_MSG = UserAgentStatusCallback.decode("")
        }
    }
}
