/*
 * Fetches a suggested handle through the user agent's GraphQL repository and turns the reply into
 * an IdentityStatusResult. A handle means success. A reply without one is an error that carries
 * the server's retry delay and reason. A failed request is an error that carries its message.
 */
package app.accounts

import app.session.SuggestedHandleStatus as AchievementStatus2
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

/** Fetches a suggested player handle for the current profile; [isPrefetch] tells the service it is kept for later. */
class ProfileFetcher(val userAgent: UserAgent, isPrefetch: Boolean, requestId: String) {
    /**
     * The request is built once, so each call to fetch on this instance sends the same prefetch
     * flag and request id.
     */
    val request = SuggestedHandleQuery(isPrefetch, requestId)

    suspend fun fetch(): IdentityStatusResult {
        try {
            val response = userAgent.graphQLRepository.query(request)
            return mapResult(response.dataAssertNoErrors.result)
        } catch (e: ApolloException) {
            Log.error(StringCipher.decode(""), StringCipher.decode("") + e.localizedMessage)
            return IdentityStatusResult(AchievementStatus2.ERROR, null, 0, e.localizedMessage)
        }
    }

    companion object {
        /**
         * Example: a reply with no handle, retryMs 30000 and a reason gives ERROR, no handle,
         * 30000 and that reason. A null result gives ERROR with delay 0 and no reason.
         */
        fun mapResult(result: SuggestedHandle?): IdentityStatusResult {
            val handle: String? = result?.handle
            return if (handle != null) {
                IdentityStatusResult(AchievementStatus2.SUCCESS, handle)
            } else {
                IdentityStatusResult(AchievementStatus2.ERROR, null, result?.retryMs ?: 0, result?.description)
            }
        }
    }
}
