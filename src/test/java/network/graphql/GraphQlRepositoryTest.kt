package network.graphql

import app.graphql.AccountInfoQuery
import app.msl.session.HttpResult
import app.netflix.volley.NetworkAgent
import client.GraphQLResponseHandler
import com.netflix.mediaclient.servicemgr.NetflixDataRequest
import com.netflix.nfgsdk.internal.graphql.impl.request.NetflixApolloMslVolleyRequest
import graphql.GraphQLRequestFactory
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
