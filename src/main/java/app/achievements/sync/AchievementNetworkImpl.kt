package app.achievements.sync

import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository

/**
 * Reaches the achievements service through the user agent's GraphQL repository, in the language
 * of the app ([environment]); without a user agent there is no repository.
 */
class AchievementNetworkImpl(private val userAgent: UserAgent?) : AchievementNetwork {
    val graphQLRepository: GraphQLRepository?
        get() = userAgent?.graphQLRepository

    val environment: String?
        get() = userAgent?.currentAppLanguage
}
