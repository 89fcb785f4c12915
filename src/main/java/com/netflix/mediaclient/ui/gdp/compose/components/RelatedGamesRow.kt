/*
 * Shows similar games in a horizontally scrolling lazy row of tappable 112dp tiles, each with its
 * artwork, title and genre; with no games it composes nothing. A tap passes the tapped game to the
 * caller's callback.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.netflix.imageloader.RemoteImage
import com.netflix.mediaclient.ui.gdp.viewmodel.SimilarGame

/** A row of games like this one; a tap on one tells [onSimilarGameClick]. */
@Composable
fun RelatedGamesRow(
    similarGames: List<SimilarGame>,
    onSimilarGameClick: (SimilarGame) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (similarGames.isEmpty()) {
        return
    }
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(similarGames) { game ->
            Column(modifier = Modifier.width(112.dp).clickable { onSimilarGameClick(game) }) {
                RemoteImage(url = game.artworkUrl, contentDescription = game.title, modifier = Modifier.size(112.dp))
                // A limit of one line keeps the tiles the same height however long the title or
                // genre is.
                Text(text = game.title, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                Text(text = game.genre, style = MaterialTheme.typography.labelSmall, maxLines = 1)
            }
        }
    }
}
