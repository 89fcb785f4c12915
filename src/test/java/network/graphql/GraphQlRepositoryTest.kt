package network.graphql

import app.context.MslSessionAgent
import app.error.ErrorCategory
import app.graphql.AccountInfoQuery
import app.message.ErrorResponse
import app.msl.session.HttpResult
import app.netflix.volley.NetworkAgent
import app.drm.ErrorReporter
import client.GraphQLResponseHandler
import com.apollographql.apollo3.api.http.HttpMethod
import com.apollographql.apollo3.api.http.HttpRequest
import com.netflix.msl.MslErrorException
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.nfgsdk.internal.PlatformClientContext
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import graphql.GraphQLRequestFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.tracking.EventLogger

/** The repository sends an operation through the network agent and hands the server's errors back as errors. */
@RunWith(RobolectricTestRunner::class)
class GraphQlRepositoryTest {
    /** Plays the transport and the server: answers each request that it is handed with [body]. */
    private class AnsweringNetworkAgent(private val body: String) : NetworkAgent {
        val requests = mutableListOf<String>()

        override fun dispatchRequest(netflixRequest: NetflixDataRequest?): Boolean {
            val request = netflixRequest as NetflixApolloMslVolleyRequest
            requests.add(request.getOperationName())
            request.parseResponse(HttpResult("", emptyMap(), 200, body.toByteArray()))
            return true
        }
    }

    @Test
    fun responseWithErrorsIsHandedBackAsErrors() = runBlocking {
        val network = AnsweringNetworkAgent("""{"data":null,"errors":[{"message":"account not found"}]}""")
        val repository = GraphQlRepositoryImpl(GraphQLResponseHandler(GraphQLRequestFactory("http://localhost/graphql", network)))

        val response = repository.query(AccountInfoQuery("account-1"), profileGuid = "profile-1")

        assertTrue(network.requests.single().contains("account-1"))
        assertNull(response.data)
        assertTrue(response.hasErrors())
        assertEquals("account not found", response.errors!!.single().message)
    }

    /** A secure-message error of a category that asks for no logout, and that the session agent maps to no result, is only logged. */
    @Test
    fun anMslErrorThatMapsToNoResultIsOnlyLogged() {
        val request = NetflixApolloMslVolleyRequest(HttpRequest.Builder(HttpMethod.Post, "http://localhost/graphql").build(), null)
        val app = RuntimeEnvironment.getApplication()
        request.errorHandler = MslSessionAgent(PlatformClientContext(app), ErrorReporter(app, EventLogger()), emptyList())

        request.handleMslError(MslErrorException(ErrorResponse(null, ErrorCategory.GROUP_1000, 1, "try again later", null)))
    }
}
