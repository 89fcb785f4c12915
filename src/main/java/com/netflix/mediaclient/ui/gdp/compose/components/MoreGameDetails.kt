/*
 * Lists the game's extra metadata under a title, as label and value pairs in one padded column.
 * Every line goes through DetailLine, which also drops the label when its value is null or empty,
 * so only known details appear. Fields that are not strings are turned into text first.
 */
package com.netflix.mediaclient.ui.gdp.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.netflix.mediaclient.ui.gdp.viewmodel.MoreGameDetailsData
import com.netflix.nfgsdk.R

/** The rest of the game's details: its rating, players, requirements, languages, maker and release. */
@Composable
fun MoreGameDetails(
    moreDetails: MoreGameDetailsData,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = stringResource(R.string.gdp_more_details_title), style = MaterialTheme.typography.titleMedium)
        DetailLine(R.string.gdp_detail_genre, moreDetails.genre)
        DetailLine(R.string.gdp_detail_certification, moreDetails.certification)
        // Players appear only when maxNumberOfPlayers is set, shown as min-max. For example, a
        // minimum of 1 and a maximum of 4 give "1-4".
        DetailLine(R.string.gdp_detail_players, moreDetails.maxNumberOfPlayers?.let { "${moreDetails.minNumberOfPlayers}-$it" })
        DetailLine(R.string.gdp_detail_connectivity, moreDetails.connectivityRequirements)
        DetailLine(R.string.gdp_detail_compatibility, moreDetails.compatibilityRequirements)
        // Languages are joined with joinToString's default comma-and-space separator. An empty
        // list yields an empty string, so no line is shown.
        DetailLine(R.string.gdp_detail_languages, moreDetails.allLanguages?.joinToString())
        DetailLine(R.string.gdp_detail_developer, moreDetails.developer)
        DetailLine(R.string.gdp_detail_version, moreDetails.version)
        DetailLine(R.string.gdp_detail_release_year, moreDetails.releaseYear?.toString())
    }
}

/** A detail's label and value; nothing when there is no value. */
@Composable
private fun DetailLine(label: Int, value: String?) {
    if (value.isNullOrEmpty()) {
        return
    }
    Text(text = stringResource(label), style = MaterialTheme.typography.labelMedium)
    Text(text = value, style = MaterialTheme.typography.bodyMedium)
}
