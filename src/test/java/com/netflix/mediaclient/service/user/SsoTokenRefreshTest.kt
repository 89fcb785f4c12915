/*
 * Tests how UserAgentStatusCallback.onFailure treats a Strings owner holding the user id "token".
 * A SOCIAL_LOGIN_FAILED status leaves that id in place and sends nothing. A SOCIAL_LOGIN_REJECTED
 * status clears it and sends a RefreshOperation mutation. OfflineNetworkAgent records each
 * mutation in sent before throwing ApolloNetworkException, so the refresh is seen even though it
 * never succeeds.
 */
package com.netflix.mediaclient.service.user

import agent.BaseAgent
import app.activity.StatusCodeError2
import app.graphql.RefreshOperation
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.mediaclient.StatusCode
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AnsweringRepository

/** A shared sign-on token that the service refuses gives way to a refresh of the account; other failures only log. */
@RunWith(RobolectricTestRunner::class)
class SsoTokenRefreshTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shared between the inner agent and the test; polled with timeouts because the sends happen
     * asynchronously.
     */
    private val sent = LinkedBlockingQueue<Mutation<*>>()

    /** A network agent whose server is offline and keeps what it was sent. */
    private inner class OfflineNetworkAgent : BaseAgent(PlatformClientContext(app), emptyList()) {
        override val graphQLRepository: GraphQLRepository = AnsweringRepository {
            sent.add(it)
            // Thrown after recording, so the caller gets a network failure and no answer.
            throw ApolloNetworkException("offline")
        }

        override fun getAgentName(): String = "network"

        override fun initialize() {}
    }

    @Test
    fun refusedTokenIsDroppedAndTheAccountRefreshedWhileAFailedExchangeKeepsIt() {
        // updateUser sets currentUserId to "token", the value the first check expects to survive.
        val owner = Strings(app, OfflineNetworkAgent()).also { it.updateUser("token") }

        UserAgentStatusCallback(owner).onFailure(StatusCodeError2(StatusCode.SOCIAL_LOGIN_FAILED))
        assertEquals("token", owner.currentUserId)
        // A short 300 ms window in which any send would show up; null means nothing was sent.
        assertNull(sent.poll(300, TimeUnit.MILLISECONDS))

        UserAgentStatusCallback(owner).onFailure(StatusCodeError2(StatusCode.SOCIAL_LOGIN_REJECTED))
        assertNull(owner.currentUserId)
        // Up to 10 seconds for the refresh, which goes out asynchronously after the token is
        // cleared.
        assertTrue(sent.poll(10, TimeUnit.SECONDS) is RefreshOperation)
    }
}
