/*
 * Fetches one carousel section through the GraphQL repository and maps the outcome into a
 * DiscoverySectionResult, following the same pattern as PageLoader. A present section fragment
 * gives success, and an absent one gives NoData. Apollo exceptions give NetworkError or Error, and
 * the exception message is kept.
 */
package com.netflix.games.discovery.network

import app.graphql.StatsAdapter
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.netflix.games.discovery.network.DiscoverySectionResult.SectionFailure
import com.netflix.games.discovery.network.DiscoverySectionResult.SectionSuccess
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import network.graphql.ImageRequestFactory

class SectionLoader(
    @JvmField val repository: GraphQLRepository,
    @JvmField val config: ImageRequestFactory,
    @JvmField val sectionId: String?,
    @JvmField val categoryId: String,
    @JvmField val sectionScreenId: String?
) {
    suspend fun fetchSection(): DiscoverySectionResult {
        // Built outside the try, so failures from the config builders propagate to the caller.
        val query = StatsAdapter(
            categoryId,
            sectionScreenId,
            size = DEFAULT_PAGE_SIZE,
            boxartRequest = config.buildBoxartRequest(),
            posterRequest = config.buildPosterRequest()
        )
        return try {
            val response = repository.query(query, sectionId)
            // A missing section or fragment anywhere in the chain results in NoData rather than an
            // exception.
            val section = response.data?.section?.pinotCarouselSectionFragment

            if (section != null) {
                SectionSuccess(section)
            } else {
                SectionFailure(ResultStatus.NoData)
            }
        } catch (e: ApolloNetworkException) {
            // Caught ahead of ApolloException so that network failures keep their own status.
            SectionFailure(ResultStatus.NetworkError, e.message)
        } catch (e: ApolloException) {
            SectionFailure(ResultStatus.Error, e.message)
        }
    }

    companion object {
        /**
         * Requests up to 20 items; this is separate from PageLoader's constant, so changing one
         * leaves the other unchanged.
         */
        private const val DEFAULT_PAGE_SIZE = 20
    }
}
