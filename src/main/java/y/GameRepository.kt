/*
 * Serves the discovery and game details screens with data from the signed-in user's GraphQL
 * repository and current profile guid, looked up again on every call. Each call builds a loader or
 * fetcher for a page, section or game and hands it the shared image request factory, whose sizes
 * follow the device's class. The page and section loads return a failure result when there is no
 * user agent, while the other fetches throw IllegalStateException. The game details fetch maps the
 * query's game onto a details page that has only its title, genres and ids filled.
 */
package y

import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import app.data.SectionType
import app.game.query.GameDetailFetcher
import app.game.query.RemoteDataFetcher
import app.game.query.SectionFetcher
import app.graphql.ListHolder
import com.netflix.games.discovery.network.DiscoveryPageResult
import com.netflix.games.discovery.network.DiscoverySectionResult
import com.netflix.games.discovery.network.PageLoader
import com.netflix.games.discovery.network.ResultStatus
import com.netflix.games.discovery.network.SectionLoader
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.ui.gdp.viewmodel.GameDetailPageData
import com.netflix.mediaclient.ui.gdp.viewmodel.GameOrientation
import com.netflix.mediaclient.ui.gdp.viewmodel.GdpGameRepository
import com.netflix.mediaclient.ui.gdp.viewmodel.MoreGameDetailsData
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory
import com.netflix.mediaclient.util.DeviceProfile
import com.netflix.nfgsdk.internal.graphql.api.GraphQLRepository
import com.netflix.nfgsdk.internal.graphql.data.PinotGameDetailPageQuery
import network.graphql.DeviceProfileHolder
import network.graphql.ImageRequestFactory

/**
 * Loads the games of the menu, of the discovery landing and of the game details page, for the current
 * profile, through the signed-in user's GraphQL client; the image sizes asked for suit the device.
 */
class GameRepository(context: Context) : DiscoveryRepo, GdpGameRepository {
    /**
     * Keeping the application context means the repository holds no activity, which matters
     * because it is shared across screens.
     */
    private val context: Context = context.applicationContext

    /**
     * The device class is worked out once, on first use, and reused for every later request.
     */
    private val imageRequests: ImageRequestFactory by lazy {
        ImageRequestFactory(DeviceProfileHolder(deviceProfile(this.context)), this.context)
    }

    /**
     * Returns null when there is no platform, no agent provider or no user agent, and callers
     * decide whether that is a failure result or an exception.
     */
    private fun userAgent(): UserAgent? =
        NetflixPlatformProvider.netflixPlatform?.agentProvider()?.findAgent(UserAgent::class.java) as UserAgent?

    private fun graphQL(): Pair<GraphQLRepository, String?> {
        // Throws with the UserAgent class name as the message when no user is available.
        val userAgent = userAgent() ?: throw IllegalStateException(UserAgent::class.java.simpleName)
        return userAgent.graphQLRepository to userAgent.currentProfileGuid
    }

    override suspend fun loadGamePage(): DiscoveryPageResult {
        // With no user agent this returns an error result instead of throwing.
        val userAgent = userAgent() ?: return DiscoveryPageResult.PageFailure(ResultStatus.Error)
        return PageLoader(userAgent.currentProfileGuid, userAgent.graphQLRepository, imageRequests).fetchPage()
    }

    override suspend fun loadSection(cursor: String, afterCursor: String): DiscoverySectionResult {
        val userAgent = userAgent() ?: return DiscoverySectionResult.SectionFailure(ResultStatus.Error)
        // The section's cursor and the cursor to continue after are passed unchanged to the
        // loader.
        return SectionLoader(userAgent.graphQLRepository, imageRequests, userAgent.currentProfileGuid, cursor, afterCursor)
            .fetchSection()
    }

    override suspend fun fetchPage(path: String): ListHolder {
        val (repository, profileGuid) = graphQL()
        // A null end cursor asks for the first part of the page at that path.
        return RemoteDataFetcher(repository, imageRequests, path, null, profileGuid).fetchData()
    }

    override suspend fun fetchSectionItems(sectionId: String, endCursor: String?): SectionType {
        val (repository, profileGuid) = graphQL()
        // A null end cursor asks for the section's first page of items.
        return SectionFetcher(repository, imageRequests, profileGuid, sectionId, endCursor).fetchSection()
    }

    override suspend fun fetchMoreSections(path: String, endCursor: String?): ListHolder {
        val (repository, profileGuid) = graphQL()
        // Same fetcher as fetchPage, but continuing after the given end cursor.
        return RemoteDataFetcher(repository, imageRequests, path, endCursor, profileGuid).fetchData()
    }

    override suspend fun fetchGameDetailPage(gameId: Int, sharedMetadataUUID: String?): GameDetailPageData {
        val (repository, profileGuid) = graphQL()
        val game = GameDetailFetcher(gameId, profileGuid, repository, imageRequests).fetchGame()
        // The shared metadata uuid is not used by the fetch; it is only copied into the result.
        return toGameDetailPageData(game, sharedMetadataUUID)
    }

    companion object {
        /** The device's class for the image sizes: low on low-memory devices, high on dense screens. */
        private fun deviceProfile(context: Context): DeviceProfile {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            return when {
                // A low-RAM device is LOW whatever its screen density, since this case is checked
                // first.
                activityManager?.isLowRamDevice == true -> DeviceProfile.LOW
                // DENSITY_XXHIGH is 480 dpi, so a 480 dpi screen is HIGH and a 420 dpi screen
                // MEDIUM.
                context.resources.displayMetrics.densityDpi >= DisplayMetrics.DENSITY_XXHIGH -> DeviceProfile.HIGH
                else -> DeviceProfile.MEDIUM
            }
        }

        /** The details page of [game], from what its query gives: its title, its tags as its genres, its id. */
        private fun toGameDetailPageData(game: PinotGameDetailPageQuery.Game, sharedMetadataUUID: String?): GameDetailPageData {
            val details = game.onGame
            // Tags "Puzzle" and "Arcade" give "Puzzle, Arcade"; tags without text are dropped, and
            // no tag list gives a null genre.
            val genre = details.tags?.mapNotNull { it.text }?.joinToString(", ")
            // One advisory with every optional field null and both numbers zero is used both at
            // the top level and in the more-details data.
            val advisory = ContentAdvisory(
                null, null, null, null, null, null, null, null, null, null, null, null, null, 0f, 0f, null, null,
            )
            // Image urls, synopsis, supplemental message and package name are left empty, lists
            // are empty, and the orientation is always portrait.
            return GameDetailPageData(
                portraitBillboardImageUrl = "",
                landscapeBillboardImageUrl = "",
                appIconImageUrl = "",
                gameName = details.title.orEmpty(),
                synopsis = "",
                supplementalMessage = "",
                mediaList = emptyList(),
                relatedGames = emptyList(),
                advisory = advisory,
                certificationDescription = null,
                moreGameDetails = MoreGameDetailsData(
                    genre, null, null, null, advisory, null, null, null, 1, null, null, null, null, null, null, null,
                ),
                packageName = "",
                orientation = GameOrientation.PORTRAIT,
                sharedUuid = game.unifiedEntityId,
                sharedMetadataUUID = sharedMetadataUUID,
            )
        }
    }
}
