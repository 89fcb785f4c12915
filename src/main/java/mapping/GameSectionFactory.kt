package mapping

import app.data.PinotCarouselSectionFragment
import com.netflix.games.discovery.models.GraphQLGame
import com.netflix.mediaclient.ui.menu.GameSection

/** Makes the rows of the menu's games page from the carousel sections that the server sends. */
object GameSectionFactory {
    /**
     * The row at [position] of the page [pageId], under [cursor], from [section]. The games and the
     * paging of a row are those that its fragment carries; the fragment of this build carries none.
     */
    @JvmStatic
    fun create(
        pageId: String,
        cursor: String,
        section: PinotCarouselSectionFragment,
        position: Int,
    ): GameSection {
        val games: List<GraphQLGame> = emptyList()
        return GameSection(
            pageId = pageId,
            cursor = cursor,
            position = position,
            title = null,
            games = games,
            hasNextPage = false,
            endCursor = null,
        )
    }
}
