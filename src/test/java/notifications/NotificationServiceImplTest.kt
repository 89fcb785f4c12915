/*
 * Checks how NotificationServiceImpl turns failed token requests and bad push data into typed
 * Result failures. serviceWith builds the service over a given AgentRegistry with a 200 ms limit.
 * A registry holding UnstartedNetworkAgent, whose repository getter always throws, ends in Timeout
 * for both register and revoke, while an empty registry yields a System error. The request
 * callbacks RequestCountQuery and DeleteRequest are driven directly inside suspendCoroutine, so
 * their onError or onSuccess resumes the test with the Result they build.
 */
package notifications

import agent.AgentRegistry
import agent.BaseAgent
import app.activity.StatusCodeError2
import app.netflix.volley.EventService
import com.netflix.cl.Logger
import com.netflix.games.Result
import com.netflix.games.messaging.internal.NotificationToken
import com.netflix.games.messaging.internal.NotificationsService.RegisterNotificationTokenError
import com.netflix.games.messaging.internal.NotificationsService.NotifyNotificationEventError
import com.netflix.games.messaging.internal.NotificationsService.RevokeNotificationTokenError
import com.netflix.games.messaging.notifications.NotificationEvent
import com.netflix.mediaclient.StatusCode
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.json.JSONException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A token request that cannot be done fails with the error that says why: timeout, no network agent, offline, server
 * error; push data that is no JSON object is the caller's error.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceImplTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clientContext = PlatformClientContext(app)
    private val token = NotificationToken("tok")

    /** A network agent that was never started, so it never hands out its repository. */
    private inner class UnstartedNetworkAgent : BaseAgent(clientContext, emptyList()), EventService {
        // Throws on every read, so the service can never get a repository from this agent.
        override val graphQLRepository: GraphQLRepository
            get() = throw IllegalStateException("not started")

        override fun getAgentName(): String = "network"

        override fun initialize() {}
    }

    /**
     * The 200 ms limit keeps both timeout cases well inside the test's 20 000 ms timeout.
     */
    private fun serviceWith(registry: AgentRegistry) =
        NotificationServiceImpl(app, registry, Logger, LoggerFactory(), "", 200.milliseconds)

    /**
     * Builds a status error from the code and sets its message afterwards; a null message is
     * allowed.
     */
    private fun status(code: StatusCode, message: String?) = StatusCodeError2(code).also { it.message = message }

    @Test(timeout = 20_000)
    fun failedTokenRequestsMapToTimeoutSystemOfflineOrNetworkErrors() = runBlocking {
        val waiting = serviceWith(AgentRegistry(clientContext, listOf(UnstartedNetworkAgent())))
        assertEquals(Result.Failure(RegisterNotificationTokenError.Timeout), waiting.registerNotificationToken(token))
        assertEquals(Result.Failure(RevokeNotificationTokenError.Timeout), waiting.revokeNotificationToken(token))

        val withoutAgent = serviceWith(AgentRegistry(clientContext, emptyList()))
        val failure = withoutAgent.registerNotificationToken(token) as Result.Failure
        assertTrue(failure.error is RegisterNotificationTokenError.System)

        // The server's answer: no network means offline, any other failure carries its code and message.
        val offline = suspendCoroutine { RequestCountQuery(waiting, it).onError(status(StatusCode.NETWORK_ERROR, null)) }
        assertEquals(Result.Failure(RegisterNotificationTokenError.Offline), offline)
        // Any other failure code is carried through: LOGOUT_NETWORK_ERROR with "busy" becomes
        // Network(that code's value, "busy").
        val refused = suspendCoroutine { DeleteRequest(waiting, it).onError(status(StatusCode.LOGOUT_NETWORK_ERROR, "busy")) }
        assertEquals(
            Result.Failure(RevokeNotificationTokenError.Network(StatusCode.LOGOUT_NETWORK_ERROR.value, "busy")),
            refused,
        )
        // A successful request resumes with Success(Unit).
        assertEquals(Result.Success(Unit), suspendCoroutine { RequestCountQuery(waiting, it).onSuccess() })
    }

    @Test
    fun pushDataThatIsNoJsonObjectIsTheCallersError() = runBlocking {
        val service = serviceWith(AgentRegistry(clientContext, emptyList()))
        // "{campaign: " is not valid JSON, so the parse's JSONException comes back wrapped in a
        // System error rather than being thrown.
        val refused = service.handleNotificationEvent(NotificationEvent.Clicked, "{campaign: ") as Result.Failure
        assertTrue((refused.error as NotifyNotificationEventError.System).throwable is JSONException)
        // A valid JSON object succeeds even though the registry holds no agents.
        assertEquals(Result.Success(Unit), service.handleNotificationEvent(NotificationEvent.Clicked, "{\"campaign\":\"spring\"}"))
    }
}
