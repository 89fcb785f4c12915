/*
 * Stacks the genre line above the synopsis text in a padded column, with a smaller label style for
 * the genres. Both strings are shown as given, even when empty.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The game's description, under the line of its genres. */
@Composable
fun Synopsis(
    synopsisText: String,
    genreLine: String,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = genreLine, style = MaterialTheme.typography.labelMedium)
        Text(text = synopsisText, style = MaterialTheme.typography.bodyMedium)
    }
}
