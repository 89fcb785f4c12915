/*
 * Renders each mode string as a chip in a padded row, or nothing at all when the list is null or
 * empty.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The modes that the game can be played in (single player, multiplayer...), when it names any. */
@Composable
fun Modes(
    modes: List<String>?,
    modifier: Modifier = Modifier,
) {
    // A null list and an empty list are treated alike.
    if (modes.isNullOrEmpty()) {
        return
    }
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (mode in modes) {
            // The chips' click handler does nothing, so they only display the modes.
            AssistChip(onClick = {}, label = { Text(text = mode) })
        }
    }
}
