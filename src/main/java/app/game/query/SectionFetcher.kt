/*
 * Queries one section for a profile and returns its section type. An ApolloException is thrown
 * when the reply lacks data, section, item, extra or the type itself.
 */
package app.game.query

import com.apollographql.apollo3.exception.ApolloException
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import graphql.SectionQuery
import network.graphql.ImageRequestFactory
import logging.LogTagProvider
import app.data.SectionType

class SectionFetcher(
    private val repository: GraphQLRepository,
    private val contextProvider: ImageRequestFactory,
    private val operationName: String?,
    private val profileId: String,
    private val sectionId: String?,
) {
    /**
     * sectionId may be null and is sent unchanged as extraValue.
     */
    suspend fun fetchSection(): SectionType {
        val response = repository.query(
            SectionQuery(
                extraValue = sectionId,
                labelValue = profileId,
                heroProvider = contextProvider.buildHeroRequest(),
                boxArtProvider = contextProvider.buildBoxartRequest(),
            ),
            operationName,
        )
        // Any null link in this chain yields null, which the next line turns into the exception.
        val labelValue = response.data?.section?.item?.extra?.sectionType
        return labelValue ?: throw ApolloException(
            decodeString(""),
        )
    }

    companion object : LogTagProvider(decodeString(""))
}
