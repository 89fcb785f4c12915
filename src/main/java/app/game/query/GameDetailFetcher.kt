/*
 * Fetches the detail record of one game by sending a single GraphQL query through the repository
 * and returning the first game in the reply. The query carries three image specs, for tile, hero
 * bar and playable, which share the same preferred-then-fallback asset order and differ in
 * requested width. Only the hero-bar width depends on the device profile read from the image
 * factory. The box-art request is also built from that factory on every call. A reply with no
 * data, no games list or an empty list ends in an ApolloException.
 */
package app.game.query

import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.mediaclient.util.DeviceProfile
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.PinotGameDetailPageQuery
import graphql.GameDetailQuery
import network.graphql.DeviceProfileHolder
import network.graphql.ImageRequestFactory
import app.input.FiveFieldInput
import app.input.PriorityValue
import app.input.QueryInput
import app.input.RawValueEnumZ
import app.input.SixOptionalInput
import app.input.WrappedStringValue
import logging.LogTagProvider

class GameDetailFetcher(
    private val gameId: Int,
    private val clientId: String?,
    private val repository: GraphQLRepository,
    private val contextProvider: ImageRequestFactory,
) {
    /**
     * Suspends while the repository runs the query. gameId picks the game, and clientId is passed
     * unchanged as the call's second argument. Each call builds a fresh request, so nothing is
     * kept between calls.
     */
    suspend fun fetchGame(): PinotGameDetailPageQuery.Game {
        val boxArtProvider = contextProvider.buildBoxartRequest()
        // No value is given for this flag, so the extras stay absent
        val extrasRequested: Boolean? = null
        val response = repository.query(
            GameDetailQuery(
                gameId = gameId,
                boxArtRequest = boxArtProvider,
                tileInfo = FiveFieldInput(
                    variant = Optional.presentIfNotNull(WrappedStringValue.TILE),
                    format = Optional.absent(),
                    assetTypes = Optional.presentIfNotNull(listOf(PriorityValue.PREFERRED, PriorityValue.FALLBACK)),
                    asset = Optional.presentIfNotNull(
                        SixOptionalInput(
                            width = Optional.presentIfNotNull(450),
                            height = Optional.absent(),
                            columns = Optional.absent(),
                            points = Optional.absent(),
                            span = Optional.absent(),
                            dpr = Optional.absent(),
                        ),
                    ),
                    image = Optional.absent(),
                ),
                heroBarInfo = FiveFieldInput(
                    variant = Optional.presentIfNotNull(WrappedStringValue.HERO_BAR),
                    format = Optional.absent(),
                    assetTypes = Optional.presentIfNotNull(listOf(PriorityValue.PREFERRED, PriorityValue.FALLBACK)),
                    asset = Optional.presentIfNotNull(
                        SixOptionalInput(
                            width = Optional.presentIfNotNull(
                                when ((contextProvider.profileProvider as DeviceProfileHolder).profile) {
                                    // The width follows the profile: LOW asks for 408, MEDIUM for
                                    // 562, and any other profile value falls to 1000. The cast
                                    // needs profileProvider to be a DeviceProfileHolder; otherwise
                                    // a ClassCastException is thrown while the arguments are still
                                    // being built, before the query is sent.
                                    DeviceProfile.LOW -> 408
                                    DeviceProfile.MEDIUM -> 562
                                    else -> 1000
                                },
                            ),
                            height = Optional.absent(),
                            columns = Optional.absent(),
                            points = Optional.absent(),
                            span = Optional.absent(),
                            dpr = Optional.absent(),
                        ),
                    ),
                    image = Optional.presentIfNotNull(
                        QueryInput(
                            mode = Optional.presentIfNotNull(RawValueEnumZ.STANDARD),
                            includeExtras = if (extrasRequested == true) Optional.presentIfNotNull(true) else Optional.absent(),
                        ),
                    ),
                ),
                playablePlayerInfo = FiveFieldInput(
                    variant = Optional.presentIfNotNull(WrappedStringValue.PLAYABLE),
                    format = Optional.absent(),
                    assetTypes = Optional.presentIfNotNull(listOf(PriorityValue.PREFERRED, PriorityValue.FALLBACK)),
                    asset = Optional.presentIfNotNull(
                        SixOptionalInput(
                            width = Optional.presentIfNotNull(600),
                            height = Optional.absent(),
                            columns = Optional.absent(),
                            points = Optional.absent(),
                            span = Optional.absent(),
                            dpr = Optional.absent(),
                        ),
                    ),
                    image = Optional.absent(),
                ),
            ),
            clientId,
        )
        // The ?. chain turns a reply without data, or without a games list, into null, which then
        // reaches the throw below.
        val gameCollection = response.data?.games
        // Only the first game is used and any others are dropped. An empty list gives null from
        // firstOrNull, so it is treated the same as a missing list.
        return gameCollection?.firstOrNull()
            ?: throw ApolloException(
                decodeString(""),
            )
    }

    /**
     * The companion gives the class its log tag through LogTagProvider.
     */
    companion object : LogTagProvider(decodeString(""))
}
