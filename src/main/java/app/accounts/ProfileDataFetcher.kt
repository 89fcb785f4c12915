/*
 * Sends one mutation on behalf of the current profile and turns the GraphQL response into a
 * NetflixResult. fetch returns error -3 without any network call when there is no current profile.
 * Otherwise it sends the request and passes the response's result to mapResult. An ApolloException
 * is logged and becomes error -7 for a network failure or -1 for any other, carrying the
 * exception's localized message.
 */
package app.accounts

import app.graphql.CaptionAdapter
import app.graphql.PreferredLanguageResult
import app.input.ImageRefAdapter
import app.input.ObjectTypeHolderEighteen
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent

class ProfileDataFetcher(val userAgent: UserAgent) {
    /**
     * Built once per fetcher and reused by every fetch call.
     */
    val request = CaptionAdapter()

    suspend fun fetch(): NetflixResult<*> {
        try {
            val currentProfile = userAgent.currentProfile
            if (currentProfile == null) {
                return NetflixResult.withError(-3)
            }

            val response = userAgent.graphQLRepository.mutate(request)
            // When data is null, the chain yields null, and mapResult then takes its fallback
            // branch.
            val data = response.dataAssertNoErrors?.result

            return mapResult(data)
        } catch (e: ApolloException) {
            val errCode = if (e is ApolloNetworkException) -7 else -1
            Log.exception(StringCipher.decode(""), e, StringCipher.decode(""), *arrayOfNulls(0))
            return NetflixResult.withError(errCode, e.localizedMessage)
        }
    }

    companion object {
        @JvmField
        var guardValue = 1230

        /**
         * Chooses the outcome from __typename. The success type yields its id as data. The error
         * type yields -1 with the server's description. Anything else, including null data, is
         * logged and yields -1 with a fixed message.
         */
        fun mapResult(data: PreferredLanguageResult?): NetflixResult<*> {
            val typeName = data?.__typename
            return if (typeName == ObjectTypeHolderEighteen.type.name) {
                val field = data?.success
                // If success is absent, the !! throws a NullPointerException. That is not an
                // ApolloException, so the catch in fetch does not handle it.
                val result = field!!.id
                NetflixResult.withData(result)
            } else if (typeName == ImageRefAdapter.type.name) {
                val description = data?.error?.description
                NetflixResult.withError(-1, description)
            } else {
                if (data != null && guardValue <= 1229) {
                    // Never entered while the guard keeps its initial value; otherwise spins forever
                    while (true) {
                        val current = guardValue
                        val shifted = current + 117
                        if (shifted == 45) {
                            guardValue = current % 59 shr 105
                        } else if (shifted != 191) {
                            continue
                        }
                        while (true) {
                            guardValue = guardValue * 2 % 2
                        }
                    }
                }
                // The log line records the unexpected typename so unknown response shapes can be
                // identified.
                Log.error(StringCipher.decode(""), StringBuilder().append(StringCipher.decode("")).append(data?.__typename).append(StringCipher.decode("")).toString())
                NetflixResult.withError(-1, StringCipher.decode(""))
            }
        }
    }
}
