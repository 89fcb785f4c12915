/*
 * Fetches account profile data over GraphQL and turns every outcome into an AccountResult instead
 * of throwing. A usable profile gives StatusCode.OK with AccountData built from its entries and
 * name. A missing node or profile gives INTERNAL_ERROR with null data, and an exception gives
 * NETWORK_ERROR or INTERNAL_ERROR. Each failure is also reported to Logger as an identity
 * ErrorOccurred event tagged with the game play session id.
 */
package account2

import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.cl.Logger
import com.netflix.cl.model.ErrorDetails
import com.netflix.cl.model.event.discrete.game.ErrorOccurred
import com.netflix.cl.model.game.ErrorType
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.StatusCode
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

import app.graphql.AccountOperation
import network.graphql.GraphQlRepositoryImpl

import account.AccountData

class AccountFetcher(repository: GraphQlRepositoryImpl) {
    val graphQL: GraphQLRepository = repository

    suspend fun fetchAccount(): AccountResult {
        try {
            // dataAssertNoErrors throws when the response carries errors or no data, so those
            // cases end in the catch below rather than in the null check.
            val data = graphQL.query(AccountOperation()).dataAssertNoErrors
            val node = data.node()
            // Both node and profile must be non-null; if either is missing, control falls through
            // to the event with code -2.
            if (node != null && node.profile() != null) {
                val profile = data.node()!!.profile()!!
                val accountData = AccountData(profile.entries, profile.name)
                Log.debug(LogoutManager.decodeString(""), LogoutManager.decodeString("") + accountData)
                return AccountResult(StatusCode.OK, accountData)
            }
            Logger.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails((-2).toString(), LogoutManager.decodeString(""), null, null, null),
                    NetflixPlatformProvider.gamePlaySessionId
                )
            )
            return AccountResult(StatusCode.INTERNAL_ERROR, null)
        } catch (th: Exception) {
            val str = LogoutManager.decodeString("")
            val localizedMessage = th.localizedMessage ?: LogoutManager.decodeString("")
            Log.error(str, localizedMessage, th)
            // Only ApolloNetworkException maps to NETWORK_ERROR, and any other Exception becomes
            // INTERNAL_ERROR. The event carries that code's value and name.
            val statusCode = if (th is ApolloNetworkException) {
                StatusCode.NETWORK_ERROR
            } else {
                StatusCode.INTERNAL_ERROR
            }
            Logger.logEvent(
                ErrorOccurred(
                    null,
                    ErrorType.identity,
                    ErrorDetails(statusCode.value.toString(), statusCode.name, null, null, null),
                    NetflixPlatformProvider.gamePlaySessionId
                )
            )
            return AccountResult(statusCode, null)
        }
    }
}
