/*
 * Sends a status mutation for one profile id and converts the reply into a NetflixResult. fetch
 * returns error -3 when no profile is current and skips the request entirely. Otherwise it passes
 * the response data to mapResult. An ApolloException becomes -7 for a network failure or -1
 * otherwise, and is logged with its localized message.
 */
package app.accounts

import app.graphql.ProfileStatusPayload
import app.graphql.ProfileStatusRequest
import app.input.ObjectTypeHolderFortyOne
import app.input.ProfileRejectionType
import app.input.SchemaObject33
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

class ProfileStatusFetcher(val userAgent: UserAgent, profileId: String) {
    /**
     * The profile id is captured here at construction, so every fetch sends the same id.
     */
    val request = ProfileStatusRequest(profileId)

    suspend fun fetch(): NetflixResult<*> {
        try {
            var error: NetflixResult<*>
            var currentProfile = userAgent.currentProfile
            if (currentProfile == null) {
                error = NetflixResult.withError(-3)
            } else {
                var result = userAgent.graphQLRepository.mutate(request)
                var status = result.dataAssertNoErrors
                error = mapResult(status?.result)
            }
            return error
        } catch (e: ApolloException) {
            var code = if (e is ApolloNetworkException) -7 else -1
            Log.exception(StringCipher.decode(""), e, StringCipher.decode(""))
            return NetflixResult.withError(code, e.localizedMessage)
        }
    }

    companion object {

        /**
         * Maps by typename. Success yields success.value as data. The error type yields -1. The
         * rejection type yields -2004, so a caller can tell a rejection from a generic failure.
         * Any other typename, including null data, is logged and yields -1.
         */
        fun mapResult(status: ProfileStatusPayload?): NetflixResult<*> {
            var status = status
            when (status?.typename) {
                // The !! throws a NullPointerException when a success typename arrives without a
                // success object.
                SchemaObject33.type.name -> return NetflixResult.withData(status?.success!!.value)
                ObjectTypeHolderFortyOne.type.name -> return NetflixResult.withError(-1, status?.error?.description)
                ProfileRejectionType.type.name -> return NetflixResult.withError(-2004, status?.rejection?.description)
                else -> {
                    Log.error(StringCipher.decode(""), StringCipher.decode("") + status?.typename + StringCipher.decode(""))
                    return NetflixResult.withError(-1, StringCipher.decode(""))
                }
            }
        }
    }
}
