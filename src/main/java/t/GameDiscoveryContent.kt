/*
 * Draws the games page from the view model's page state: a spinner while it loads, a retry button
 * when it failed, and once loaded one horizontal row of tiles per section. A row whose section has
 * a next page ends in a tail cell that asks the view model for that page as soon as the cell is
 * composed, or shows a retry after a failed section fetch. Tiles report an impression when
 * composed and a click when tapped, so all loading and tracking go through the view model.
 */
package t

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.netflix.games.discovery.models.GraphQLGame
import com.netflix.mediaclient.ui.menu.FetchMoreGamesBySectionParams
import com.netflix.mediaclient.ui.menu.GamePageViewModel
import com.netflix.mediaclient.ui.menu.GameSectionState
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.nfgsdk.R

/**
 * The games page of the menu: a row of game tiles for each of its sections (under its title when
 * [showSectionTitles]), more games asked for as a row is scrolled to its end. A tile tells the view
 * model when it is shown and when it is tapped.
 */
@Composable
fun GameDiscoveryContent(viewModel: GamePageViewModel, showSectionTitles: Boolean) {
    // Collecting the flow as state recomposes this screen on each new page state, so every branch
    // below follows the latest loading state.
    val state by viewModel.gamePageState.collectAsState()
    when (state.loadingState) {
        // Both the state before any fetch and a running fetch show the same centred spinner.
        LoadingState.INITIAL, LoadingState.LOADING -> {
            Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }

        LoadingState.ERROR -> {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Retrying here asks for the whole page again, not for a single section.
                TextButton(onClick = { viewModel.fetchGamePage() }) {
                    Text(text = stringResource(R.string.error_cta_retry))
                }
            }
        }

        LoadingState.IDLE -> {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Rows are laid out in the order of the state's section list, 12 dp apart.
                for (sectionState in state.gameSectionsStates) {
                    GameSectionRow(viewModel, sectionState, showSectionTitles)
                }
            }
        }
    }
}

@Composable
private fun GameSectionRow(viewModel: GamePageViewModel, sectionState: GameSectionState, showTitle: Boolean) {
    val section = sectionState.data
    Column(modifier = Modifier.fillMaxWidth()) {
        val title = section.title
        // A title shows only when the caller allows titles and the section has one; otherwise the
        // row starts directly with its tiles.
        if (showTitle && title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
            )
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying tiles by game id keeps each tile's identity, and its impression effect, when
            // a further page is appended to the list.
            items(section.games, key = { game -> game.gameId }) { game ->
                GameTile(viewModel, game)
            }
            // The tail cell exists only while more games can be fetched, so a fully loaded section
            // ends at its last tile.
            if (section.hasNextPage) {
                item {
                    // The tail cell has the same 96 by 136 dp size as a tile, so the row keeps its
                    // height while it shows the spinner or the retry button.
                    Box(modifier = Modifier.size(96.dp, 136.dp), contentAlignment = Alignment.Center) {
                        // After a failed section fetch the tail offers a manual retry instead of
                        // fetching again by itself.
                        if (sectionState.loadingState == LoadingState.ERROR) {
                            TextButton(onClick = { fetchMore(viewModel, sectionState) }) {
                                Text(text = stringResource(R.string.error_cta_retry))
                            }
                        } else {
                            CircularProgressIndicator()
                            // Keyed on the end cursor, this runs when the tail is composed and
                            // again once a new page changes the cursor while the tail is still
                            // composed, which lets a short row keep loading pages.
                            LaunchedEffect(section.endCursor) {
                                // Skipping the call while the section is already loading avoids a
                                // second request for the same page.
                                if (sectionState.loadingState != LoadingState.LOADING) {
                                    fetchMore(viewModel, sectionState)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun GameTile(viewModel: GamePageViewModel, game: GraphQLGame) {
    // Keyed on the game id, the impression is reported each time the tile enters composition, not
    // on every recomposition.
    LaunchedEffect(game.gameId) {
        viewModel.onGameImpression(game.trackingInfo)
    }
    Surface(
        shape = MaterialTheme.shapes.small,
        color = MaterialTheme.colorScheme.surfaceVariant,
        modifier = Modifier
            .size(96.dp, 136.dp)
            .semantics { contentDescription = game.unifiedEntityId }
            .clickable { viewModel.onGameClicked(game) },
    ) {}
}

/**
 * Builds the next-page request from the section's page id, cursor, position and end cursor; a null
 * end cursor is sent as an empty string.
 */
private fun fetchMore(viewModel: GamePageViewModel, sectionState: GameSectionState) {
    val section = sectionState.data
    viewModel.fetchMoreGamesForSection(
        FetchMoreGamesBySectionParams(section.pageId, section.cursor, section.position, section.endCursor.orEmpty()),
    )
}
