/*
 * Draws the top of the game details page in one of two layouts. The portrait version stacks the
 * art, a row with the rating icon and the synopsis, and a more-info button. The landscape version
 * puts the art in the left half and, in the right half, the title, the same rating row, the play
 * and add-to-list buttons, the genre line with the longer synopsis, and the mode chips. Both pick
 * the art the same way through the private Billboard. Both show the rating through RatingIcon,
 * which draws nothing when there is no icon resource.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.netflix.imageloader.RemoteImage
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisory
import com.netflix.mediaclient.ui.gdp.viewmodel.contentAdvisory.ContentAdvisoryProvider
import com.netflix.nfgsdk.R

/** The game's billboard in portrait: its art (the preview's still while there is no art), rating and synopsis. */
@Composable
fun GameMotionBillboardPortrait(
    gameId: String,
    synopsis: String,
    previewUrl: String,
    placeholderImage: String?,
    isPlayable: Boolean,
    contentAdvisory: ContentAdvisory,
    billboardImage: String?,
    onMoreInfo: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // The image URL falls back in order: billboardImage if non-null, else placeholderImage,
        // else previewUrl. For example, with billboardImage null and placeholderImage set, the
        // placeholder is shown. The 9:10 ratio makes the art slightly taller than it is wide.
        Billboard(billboardImage ?: placeholderImage ?: previewUrl, Modifier.fillMaxWidth().aspectRatio(9f / 10f))
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            RatingIcon(contentAdvisory)
            Text(text = synopsis, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 8.dp))
        }
        TextButton(onClick = onMoreInfo, modifier = Modifier.padding(horizontal = 8.dp)) {
            Text(text = stringResource(R.string.gdp_more_info_button))
        }
    }
}

/** The game's billboard in landscape: its art beside its title, actions, synopsis and modes. */
@Composable
fun GameMotionBillboardLandscape(
    title: String,
    synopsis: String,
    previewUrl: String,
    placeholderImage: String?,
    isPlayable: Boolean,
    contentAdvisory: ContentAdvisory,
    billboardImage: String?,
    onMoreInfo: () -> Unit,
    onPlay: () -> Unit,
    onAddToList: () -> Unit,
    genreLine: String,
    synopsisText: String,
    modes: List<String>?,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier.fillMaxWidth()) {
        // Both halves take weight 1f, so the art gets half the row's width, and its height follows
        // from the 16:9 ratio.
        Billboard(billboardImage ?: placeholderImage ?: previewUrl, Modifier.weight(1f).aspectRatio(16f / 9f))
        Column(modifier = Modifier.weight(1f).padding(8.dp)) {
            Text(text = title, style = MaterialTheme.typography.titleLarge)
            Row(verticalAlignment = Alignment.CenterVertically) {
                RatingIcon(contentAdvisory)
                Text(text = synopsis, style = MaterialTheme.typography.bodyMedium, modifier = Modifier.padding(start = 8.dp))
            }
            CallToActions(isPlayable = isPlayable, onPlay = onPlay, onAddToList = onAddToList)
            Synopsis(synopsisText = synopsisText, genreLine = genreLine)
            Modes(modes = modes)
            TextButton(onClick = onMoreInfo) {
                Text(text = stringResource(R.string.gdp_more_info_button))
            }
        }
    }
}

@Composable
private fun Billboard(url: String, modifier: Modifier) {
    Box(modifier = modifier) {
        // The contentDescription is null, so accessibility services skip the art.
        RemoteImage(url = url, contentDescription = null, modifier = Modifier.fillMaxWidth())
    }
}

/** The icon of the game's rating by its board, when the board has one. */
@Composable
private fun RatingIcon(contentAdvisory: ContentAdvisory) {
    // ContentAdvisoryProvider returns null when it has no icon for this advisory. The early return
    // then composes nothing, so the row holds only the text.
    val icon = ContentAdvisoryProvider.getRatingIconResource(LocalContext.current, contentAdvisory) ?: return
    Image(painter = painterResource(icon), contentDescription = contentAdvisory.ratingDescription, modifier = Modifier.size(32.dp))
}
