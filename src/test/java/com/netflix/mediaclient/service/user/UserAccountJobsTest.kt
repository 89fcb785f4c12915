package com.netflix.mediaclient.service.user

import account.AccountData
import account2.LoginManager
import agent.AgentCallback
import agent.AgentRegistry
import app.agent.UserSessionAgent
import app.agent2.LoggerBootstrap
import app.agent2.ScheduledAgent
import app.activity.AgentRegistry as Statuses
import app.auth.MslContext
import app.constants.EncryptedJsonCache
import app.context.MslSessionAgent
import app.crypto3.DefaultMslStore
import app.drm.ErrorReporter
import app.encoding.EncodedMessage
import app.msl.message.ConfigSource
import app.msl.session.MslSessionHolder
import app.session2.AbstractSession
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.PlatformAgentsReadyTest.AnsweringNetworkAgent
import com.netflix.mediaclient.service.deviceauth.DeviceAuthAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.Base64Util
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.PlatformClientContext
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import msl.Clip
import network.graphql.GraphQlRepositoryImpl
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import security.tracking.EventLogger
import support.idleMainLooperUntil

/**
 * The user agent's account jobs, run on the platform's own agents filed under distinct names (their
 * hidden names are all ""), with a network agent that answers every request with an empty result.
 * The device's DRM session and the secure-message session's keys can't be made here (no DRM), so the
 * device-auth agent is played by a proxy with a plain device session, and the message session holds
 * the real store without its key set-up.
 */
@RunWith(RobolectricTestRunner::class)
class UserAccountJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val context = PlatformClientContext(app)
    private val network = AnsweringNetworkAgent(context, """{"data":{"":null}}""")
    private val user = UserAgentImpl(context, emptyList())
    private val msl = MslSessionAgent(context, ErrorReporter(app, EventLogger()), emptyList())
    private val store = DefaultMslStore(app, object : MslContext {}, ConfigSource())
    private val deviceSession = object : AbstractSession() {}.apply { uniqueId = "device-1" }
    private val deviceAuth = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DeviceAuthAgent::class.java)) { proxy, method, args ->
        when (method.name) {
            "getCredentialProvider" -> deviceSession
            "getAgentName" -> "device auth"
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            else -> if (method.returnType == java.lang.Boolean.TYPE) false else null
        }
    } as DeviceAuthAgent
    private val savedGuidKey = UserProfileUtils.userGuidKey

    // The locale manager, which a logout clears, builds its locales from hidden language codes; here they get names of their own.
    private val languageCodes = ZenvaDexInstances::class.java.declaredFields.filter { it.name.startsWith("languageCode") }
        .onEach { it.isAccessible = true; it.set(null, it.name) }

    @After
    fun restore() {
        UserProfileUtils.userGuidKey = savedGuidKey
        languageCodes.forEach { it.set(null, "") }
        UserLocaleConfigProvider::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(UserLocaleConfigProvider, null)
    }

    /** Starts the user agent as the platform does, with [storedAccount] as the account kept from the last run, and returns how the start ended. */
    private fun start(storedAccount: String?): Status? {
        UserProfileUtils.userGuidKey = "userGuid"
        if (storedAccount != null) {
            PreferenceReader.putString(app, "userGuid", storedAccount)
        }
        // The message session, made without its key set-up (which needs the device's DRM), on the real store
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val session = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, MslSessionHolder::class.java) as MslSessionHolder
        session.entityCache = store
        msl.session = session
        val agents = listOf<Agent>(
            UserSessionAgent(context, emptyList(), Dispatchers.IO, Dispatchers.Default), msl, deviceAuth, network,
            ScheduledAgent(context, LoggerBootstrap.startLogging(app), emptyList()), user,
        )
        val registry = AgentRegistry(context, agents)
        registry.agentsByName.clear()
        agents.forEachIndexed { index, agent -> registry.agentsByName["agent-$index"] = agent }
        agents.forEach { it.setProvider(registry) }
        val statuses = CopyOnWriteArrayList<Status>()
        user.start(object : AgentCallback {
            override fun handleAgentStatus(agent: Agent, status: Status) { statuses.add(status) }
        })
        // The start ends by asking for the login configuration (after the refresh of a stored account).
        val requests = if (storedAccount == null) 1 else 2
        idleMainLooperUntil { statuses.isNotEmpty() && network.operations.size == requests }
        settle()
        return statuses.firstOrNull()
    }

    /** Lets the requests under way end. */
    private fun settle() {
        val end = System.currentTimeMillis() + 500
        idleMainLooperUntil { System.currentTimeMillis() > end }
    }

    /**
     * Signs a profile in as a sign-in without a password (single sign-on) leaves it: current, unlocked, with its gamer
     * token, and the user agent's login flag untouched. (That sign-in reads the token that the device's games share and
     * the account, which the hidden names stop here.)
     */
    private fun signIn() {
        user.userStateHolder.currentProfile = UserProfile("profile-1").apply {
            gamerProfileId = "gamer-1"
            gamerAccessToken = "token-1"
        }
        user.userStateHolder.pinUnlocked = true
    }

    @Test
    fun theStartTaskOfAStoredAccountWithMessageKeysRunsAndTheAgentBecomesReady() {
        store.userAuthData["account-1"] = Clip(EncodedMessage(JSONObject().put("serialNumber", 10).put("entitySerialNumber", 1)), null, null)

        assertTrue(start("account-1")!!.isSucceeded())
        assertTrue(user.isReady())
    }

    @Test
    fun everyLogoutOfASignedInUserSendsTheLogoutRequestAlsoAfterASignInWithoutPassword() {
        assertTrue(start(null)!!.isSucceeded())
        for (attempt in 1..2) {
            signIn()
            assertTrue(user.isUserLoggedIn())
            val sentBefore = network.operations.size
            val heard = CopyOnWriteArrayList<Status>()
            user.logoutUser(object : UserAgentCallback {
                override fun onLogoutComplete(status: Status, message: String?) { heard.add(status) }
            })
            idleMainLooperUntil { heard.isNotEmpty() }

            assertEquals("logout $attempt", sentBefore + 1, network.operations.size)
            assertEquals(1, heard.size)
            assertFalse(user.isUserLoggedIn())
        }
    }

    @Test
    fun aLoginWithoutResultCallsTheCallerBackOnceAfterOneRetry() {
        assertTrue(start(null)!!.isSucceeded())
        val heard = CopyOnWriteArrayList<Status>()
        val callback = object : UserAgentCallback {
            override fun onLoginComplete(status: Status, profileGuid: String?, profileName: String?) { heard.add(status) }
        }
        // The login request as the user agent's loginUser makes it. The login's variables all carry the hidden name "", so
        // no answer to it can be read here: the manager is handed the null result that an answer without one gives.
        val params = LoginParams("player@example.com", "secret", null, null, false, 0, null, null, 2)
        val passwordLogin = PasswordLoginManager(user.mainHandler, user, msl)
        val login = LoginManager(user.graphQLRepository as GraphQlRepositoryImpl, params,
            PasswordLoginCallback(passwordLogin, LoginWorkflowCallback(user, callback), true, params))
        LoginManager.handleResult(login, null)
        idleMainLooperUntil { heard.isNotEmpty() }
        settle()

        assertEquals(listOf(false), heard.map { it.isSucceeded() })
        // One retry, whose answer can't be read either
        assertEquals(2, network.operations.size)
    }

    /** A sign-in whose account has no profile to select ends with that failure, not with the sign-in's success. */
    @Test
    fun aSignInWhoseAccountHasNoProfileEndsWithTheProfileFailure() {
        assertTrue(start(null)!!.isSucceeded())
        val heard = CopyOnWriteArrayList<Status>()
        val params = LoginParams("player@example.com", "secret", null, null, false, 0, null, null, 2)
        val listener = object : LoginWorkflowListener {
            override fun onPasswordLoginComplete(result: Status) { heard.add(result) }
        }
        PasswordLoginCallback(PasswordLoginManager(user.mainHandler, user, msl), listener, false, params)
            .onLoginResult(AccountData(emptyList(), "account-1"), Statuses.OK)

        assertEquals(listOf<Status>(Statuses.NO_PROFILE), heard)
    }

    /** The user agent's encrypted cache, made on the device's session as its start makes it, logs none of what it keeps. */
    @Test
    fun theEncryptedCacheLogsNoneOfWhatItKeeps() {
        Log.enableLogging()
        try {
            EncryptedJsonCache(app, deviceSession).putString("token", "secret-token")
        } finally {
            Log.enabled = false
            Log.debugEnabled = false
            Log.isDebugEnabled = false
        }
        val kept = Base64Util.encode("secret-token".toByteArray())
        assertTrue(ShadowLog.getLogs().isNotEmpty())
        assertTrue(ShadowLog.getLogs().none { it.msg.contains(kept) })
    }
}
