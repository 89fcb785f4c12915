/*
 * Shows the game's screenshots in a horizontally scrolling lazy row, whose items are composed only
 * as they scroll into view. Every image has a fixed 160dp height and a width set by the ratio for
 * the orientation.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.netflix.imageloader.RemoteImage
import com.netflix.mediaclient.ui.gdp.viewmodel.GameOrientation

/** A row of the game's screenshots, in the shape of the game's [orientation]. */
@Composable
fun MediaCarousel(
    orientation: GameOrientation,
    carouselItems: List<String>,
    modifier: Modifier = Modifier,
) {
    // Landscape gives 16:9, so each item is about 284dp wide; portrait gives 9:16, so each is 90dp
    // wide.
    val ratio = if (orientation == GameOrientation.LANDSCAPE) 16f / 9f else 9f / 16f
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // An empty list simply shows no items.
        items(carouselItems) { url ->
            RemoteImage(
                url = url,
                contentDescription = null,
                modifier = Modifier.height(160.dp).aspectRatio(ratio),
            )
        }
    }
}
