/*
 * Lays out the profile gate shown before play, in landscape and in portrait, both around the same
 * private header: the gate title, the current profile with its switch, and the expanded play
 * button. The page is always given InternetState.ONLINE, so its error text appears only after a
 * failed load, and with no data and no error it shows the spinner. Landscape gives the header one
 * third of the width, and portrait stacks the header, the page and the about text.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.MenuAboutGame
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.AboutGameText
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ContinueToPlayButton
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.DiscoveryPage
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.InternetState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ProfileRow
import com.netflix.nfgsdk.R
import kotlinx.coroutines.flow.StateFlow

/**
 * The profile gate before play, in landscape: the profile that will play (with the switch) and the
 * play button on the left, the page on the right.
 */
@Composable
fun DiscoveryProfileGateLandscape(
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentProfileLatestState: StateFlow<UserProfile?>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    Row(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.weight(1f)) {
            ProfileGateHeader(currentProfileLatestState, eventHandler)
        }
        // Unlike the home layouts, the internet state here is fixed at ONLINE, so being offline
        // alone never shows the error text.
        DiscoveryPage(discoveryViewState, InternetState.ONLINE, eventHandler, Modifier.weight(2f))
    }
}

/**
 * The profile gate before play, in portrait: the profile that will play (with the switch), the play
 * button, the page and what the menu tells about the game.
 */
@Composable
fun DiscoveryProfileGatePortrait(
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentProfileLatestState: StateFlow<UserProfile?>,
    aboutGame: LiveData<MenuAboutGame>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        ProfileGateHeader(currentProfileLatestState, eventHandler)
        // The page fills the height between the header and the about text.
        DiscoveryPage(discoveryViewState, InternetState.ONLINE, eventHandler, Modifier.weight(1f))
        AboutGameText(aboutGame)
    }
}

/**
 * Emits its three parts with no container of its own, so they stack in whatever Column calls it;
 * both callers use a Column.
 */
@Composable
private fun ProfileGateHeader(
    currentProfileLatestState: StateFlow<UserProfile?>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    Text(
        text = stringResource(R.string.profiles_gate_title),
        style = MaterialTheme.typography.headlineSmall,
        modifier = Modifier.padding(16.dp),
    )
    ProfileRow(currentProfileLatestState, eventHandler)
    // Always uses the play-game string rather than a play-or-resume text, and reports expanded =
    // true.
    ContinueToPlayButton(R.string.g2g_discovery_play_game_button, true, eventHandler, Modifier.padding(16.dp))
}
