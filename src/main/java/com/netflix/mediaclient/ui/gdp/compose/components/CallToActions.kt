/*
 * Lays out the game details page's two actions side by side in a full-width padded row: a filled
 * play button and an outlined add-to-list button. Each click goes straight to the caller's lambda,
 * so this code keeps no state of its own.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.netflix.nfgsdk.R

/** The buttons that play the game (when it can be played) and add it to the player's list. */
@Composable
fun CallToActions(
    isPlayable: Boolean,
    onPlay: () -> Unit,
    onAddToList: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // When isPlayable is false the button is drawn disabled and onPlay is never invoked; the
        // add-to-list button has no such guard.
        Button(onClick = onPlay, enabled = isPlayable) {
            Text(text = stringResource(R.string.gdp_play_button))
        }
        OutlinedButton(onClick = onAddToList) {
            Text(text = stringResource(R.string.gdp_add_to_list_button))
        }
    }
}
