package app.apollo

import com.apollographql.apollo3.ApolloCall
import com.apollographql.apollo3.api.ApolloResponse

/** Hears the steps of a traced GraphQL call: its start, its network call, and its response. */
interface ApolloCallListener {
    fun markEvent(traceId: String?, operationName: String)

    fun recordCall(traceId: String?, operationName: String)

    fun onResponse(call: ApolloCall<*>, response: ApolloResponse<*>, traceId: String?)
}
