/*
 * Lays out the menu's home landing in landscape and in portrait from the shared parts; each part
 * reads its own state holder, and every action goes to one event handler. Landscape splits the
 * width one to two between a scrolling column and the page. Portrait stacks everything in one
 * column that does not scroll, with the page taking the height that is left. The private
 * current-game header always carries the expanded play button, and only portrait adds the small
 * one beside the logo.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.MenuAboutGame
import com.netflix.mediaclient.ui.menu.discoverylanding.CurrentGame
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.AboutGameText
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.AchievementTile
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ContinueToPlayButton
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.DiscoveryPage
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.GamesLogo
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.InternetState
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.ProfileRow
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.SettingsList
import kotlinx.coroutines.flow.StateFlow

/**
 * The landing page of the menu in landscape: on the left the games logo, the current game with its
 * play (or resume) button, the profile, the achievements and the settings; on the right the page.
 */
@Composable
fun DiscoveryHomeLandscape(
    internetErrorState: StateFlow<InternetState>,
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentGameState: StateFlow<CurrentGame>,
    currentGameLogoState: StateFlow<String>,
    playOrResumeGameTextId: Int,
    showAchievementTile: Boolean,
    currentProfileLatestState: StateFlow<UserProfile?>,
    totalAchievements: LiveData<AchievementCount>,
    aboutGame: LiveData<MenuAboutGame>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
) {
    // Collected here and handed to DiscoveryPage, the only part in this layout that uses it.
    val internetState by internetErrorState.collectAsState()
    Row(modifier = Modifier.fillMaxSize()) {
        // A weight of 1f against the page's 2f gives this column one third of the width; it
        // scrolls on its own, apart from the page.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            GamesLogo(currentGameLogoState, Modifier.padding(16.dp))
            // Landscape always draws a transparent gradient and has no small play button, so the
            // expanded button is the only play button it shows.
            CurrentGameHeader(currentGameState, playOrResumeGameTextId, eventHandler, listOf(Color.Transparent, Color.Transparent))
            ProfileRow(currentProfileLatestState, eventHandler)
            // When showAchievementTile is false the tile is left out altogether; when it is true
            // the tile still draws nothing until the count arrives.
            if (showAchievementTile) {
                AchievementTile(totalAchievements, eventHandler)
            }
            SettingsList(eventHandler)
            AboutGameText(aboutGame)
        }
        DiscoveryPage(discoveryViewState, internetState, eventHandler, Modifier.weight(2f))
    }
}

/**
 * The landing page of the menu in portrait: the games logo with a small play (or resume) button, the
 * current game over [gameGradientColors] with its full button, the profile, the achievements, the
 * page, the settings and what the menu tells about the game.
 */
@Composable
fun DiscoveryHomePortrait(
    internetErrorState: StateFlow<InternetState>,
    discoveryViewState: StateFlow<DiscoveryViewState>,
    currentGameState: StateFlow<CurrentGame>,
    currentGameLogoState: StateFlow<String>,
    playOrResumeGameTextId: Int,
    playGameTextId: Int,
    showAchievementTile: Boolean,
    totalAchievements: LiveData<AchievementCount>,
    currentProfileLatestState: StateFlow<UserProfile?>,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    aboutGame: LiveData<MenuAboutGame>,
    gameGradientColors: List<Color> = listOf(Color.Transparent, Color.Transparent),
) {
    val internetState by internetErrorState.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        // The logo sits at the start of the row and the small button at the end; that button uses
        // playGameTextId and reports expanded = false, while the header's button uses
        // playOrResumeGameTextId.
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            GamesLogo(currentGameLogoState)
            ContinueToPlayButton(playGameTextId, false, eventHandler)
        }
        // gameGradientColors defaults to two transparent colors, which give no visible gradient.
        CurrentGameHeader(currentGameState, playOrResumeGameTextId, eventHandler, gameGradientColors)
        ProfileRow(currentProfileLatestState, eventHandler)
        if (showAchievementTile) {
            AchievementTile(totalAchievements, eventHandler)
        }
        // The page takes the height left over after the parts above it and the settings and about
        // text below it; the column does not scroll, so those two stay at the bottom.
        DiscoveryPage(discoveryViewState, internetState, eventHandler, Modifier.weight(1f))
        SettingsList(eventHandler)
        AboutGameText(aboutGame)
    }
}

/** The current game's title over its gradient, with the button that plays or resumes it. */
@Composable
private fun CurrentGameHeader(
    currentGameState: StateFlow<CurrentGame>,
    textId: Int,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    gradientColors: List<Color>,
) {
    // Recomposes with each new CurrentGame and draws its title.
    val currentGame by currentGameState.collectAsState()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Brush.verticalGradient(gradientColors))
            .padding(16.dp),
    ) {
        Text(text = currentGame.title, style = MaterialTheme.typography.headlineSmall)
        // Always reports expanded = true, whatever the layout.
        ContinueToPlayButton(textId, true, eventHandler, Modifier.padding(top = 8.dp))
    }
}
