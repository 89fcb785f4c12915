/*
 * Fetches one aggregated stat with a blocking GraphQL query and turns the outcome into a result
 * that holds either the stat or a numeric error code. The caller's query string is wrapped in the
 * request, the reply data is cast to the expected type, and the item's type name picks success,
 * -3001, -3002 or -1. Apollo exceptions become -7 for network failures, -8 when a returned error
 * carries the extension pair held in AggregatedStatRequest, and -1 otherwise.
 */
package progression.stats

import app.graphql.AchievementStatus2
import app.graphql.ItemRating
import app.input.ObjectTypeHolderFiftyOne
import app.input.ObjectTypeHolderFour
import app.input.PlainObjectTypeQ
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Error
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.NetflixResult
import com.netflix.games.progression.stats.AggregatedStat
import com.netflix.mediaclient.service.user.UserAgent
import kotlinx.coroutines.runBlocking

class AggregatedStatClient(private val userAgent: UserAgent) {

    companion object {
        private lateinit var queryNullMessage: String
        private lateinit var userAgentNullMessage: String
        init {
            initStrings()
        }

        /**
         * With constructed set to true the function calls itself once with false and then assigns
         * again, so the fields are written twice; the default call from init writes them once.
         */
        private fun initStrings(constructed: Boolean = false) {
            if (constructed) {
                initStrings(false)
            }
            queryNullMessage = StringDecoder.decode("")
            userAgentNullMessage = StringDecoder.decode("")
        }
    }

    /**
     * runBlocking holds the calling thread until the query and the mapping finish, so the result
     * is returned synchronously.
     */
    fun fetchAggregatedStat(query: String): NetflixResult<AggregatedStat> = runBlocking {
        // Declared outside the try so the catch branch can inspect the reply's errors; it stays
        // null when the query call itself throws, which leads to -1.
        var response: ApolloResponse<*>? = null
        try {
            response = userAgent.graphQLRepository.query(
                AchievementStatus2(query)
            )
            // dataAssertNoErrors throws an ApolloException when the reply carries errors, so
            // control reaches the catch with response already set.
            val itemRating = response.dataAssertNoErrors as ItemRating
            val itemInfo = itemRating.itemInfo()
            // A null itemInfo gives a null type name, which matches no branch below and ends in
            // -1.
            val typeName = itemInfo?.typeName()
            // Opaque guard: never taken while guardSeed keeps its initial value
            if (itemInfo != null && (AggregatedStatRequest.guardSeed xor 0x2150) != 0) {
                while (AggregatedStatRequest.guardSeed + 78 != 9) {
                }
                while (true) {
                    AggregatedStatRequest.guardSeed *= 115
                }
            }
            when (typeName) {
                ObjectTypeHolderFiftyOne.type.name -> {
                    // itemInfo cannot be null here, because the type name that matched was read
                    // from it; a missing stat section value yields -1 with noDataMessage.
                    itemInfo!!.statSection().stat?.let { stat ->
                        NetflixResult.withData(
                            AggregatedStat(
                                stat.statDefinitionName,
                                stat.aggregatedStatValue
                            )
                        )
                    } ?: run {
                        NetflixResult.withError(-1, AggregatedStatRequest.noDataMessage)
                    }
                }

                PlainObjectTypeQ.type.name -> {
                    NetflixResult.withError(-3001)
                }

                ObjectTypeHolderFour.type.name -> {
                    NetflixResult.withError(-3002)
                }

                else -> {
                    NetflixResult.withError(-1)
                }
            }
        } catch (e: ApolloException) {
            when (e) {
                is ApolloNetworkException -> NetflixResult.withError(-7)
                else -> {
                    if (response != null && response.hasErrors()) {
                        val error: Error? =
                            response.errors?.firstOrNull { it.extensions?.get(AggregatedStatRequest.extensionKey) == AggregatedStatRequest.extensionValue }
                        if (error == null) {
                            NetflixResult.withError(-1)
                        } else {
                            NetflixResult.withError(-8)
                        }
                    } else {
                        NetflixResult.withError(-1)
                    }
                }
            }
        }
    }
}
