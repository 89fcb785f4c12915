/*
 * Provides the composables that the home and profile-gate landings share. Each one reads its data
 * from a StateFlow or LiveData passed in and keeps no state beyond what observing that source
 * needs. Every user action leaves as an Event sent to the given DiscoveryMenuFragmentEventHandler.
 * observedValue brings LiveData into composition for the achievements tile and the about text,
 * which draw nothing until a value arrives. DiscoveryPage picks among the rendered page, an error
 * message and a spinner, based on the view state and the internet state.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding.compose.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.depp.compose.ElementRendererFactory
import app.depp.compose.SectionRenderer
import com.netflix.depp.api.FlowConfig
import com.netflix.depp.api.UiEvent
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.depp.impl.pinot.model.ServerElementPageData.PageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.imageloader.RemoteImage
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.MenuAboutGame
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryMenuFragmentEventHandler.Event
import com.netflix.mediaclient.ui.menu.discoverylanding.DiscoveryViewState
import com.netflix.nfgsdk.R
import kotlinx.coroutines.flow.StateFlow

/** The latest value of the live data, kept while the composition shows it. */
@Composable
internal fun <T> LiveData<T>.observedValue(): T? {
    // Starts from the value the live data holds now, which may be null before its first post; it
    // is keyed on the receiver, so passing a different LiveData resets it.
    var current by remember(this) { mutableStateOf(value) }
    // The observer is added when the effect starts and removed on dispose, which also runs when
    // the live data changes, so no observer outlives the composition; observeForever needs no
    // lifecycle owner.
    DisposableEffect(this) {
        val observer = Observer<T> { current = it }
        observeForever(observer)
        onDispose { removeObserver(observer) }
    }
    return current
}

/** The games logo above the landing page. */
@Composable
internal fun GamesLogo(logoState: StateFlow<String>, modifier: Modifier = Modifier) {
    val logoUrl by logoState.collectAsState()
    // A blank or empty URL is passed on as null, not as blank text.
    RemoteImage(url = logoUrl.ifBlank { null }, contentDescription = null, modifier = modifier.height(32.dp))
}

/** The button that plays or resumes the current game; its first showing is logged once. */
@Composable
internal fun ContinueToPlayButton(
    textId: Int,
    expanded: Boolean,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    modifier: Modifier = Modifier,
) {
    // Keyed on Unit, so the impression is sent once when the button enters composition and not on
    // recomposition, and again only if the button leaves and comes back; the portrait home shows
    // two buttons, so it sends two impressions.
    LaunchedEffect(Unit) {
        eventHandler.handleEvent(Event.OpenContinueToPlayImpression)
    }
    Button(onClick = { eventHandler.handleEvent(Event.OpenContinueToPlay(expanded)) }, modifier = modifier) {
        Text(text = stringResource(textId))
    }
}

/** The current profile's name, with the button that switches profiles. */
@Composable
internal fun ProfileRow(profileState: StateFlow<UserProfile?>, eventHandler: DiscoveryMenuFragmentEventHandler) {
    val profile by profileState.collectAsState()
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // While the profile or its name is null, the name line is left out; the switch button
        // shows anyway.
        profile?.profileName?.let { Text(text = it, style = MaterialTheme.typography.titleMedium) }
        TextButton(onClick = { eventHandler.handleEvent(Event.OpenProfileSelector) }) {
            Text(text = stringResource(R.string.menu_switch_profile_button))
        }
    }
}

/** The tile that shows how many achievements are unlocked and opens them. */
@Composable
internal fun AchievementTile(totalAchievements: LiveData<AchievementCount>, eventHandler: DiscoveryMenuFragmentEventHandler) {
    // Draws nothing until the count has a value; with 3 of 10 earned the tile reads 3/10.
    val count = totalAchievements.observedValue() ?: return
    Text(
        text = "${count.earned}/${count.total}",
        style = MaterialTheme.typography.titleMedium,
        modifier = Modifier
            .fillMaxWidth()
            .clickable { eventHandler.handleEvent(Event.OpenAchievements) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    )
}

/** The settings of the menu: game handle, account, community guidelines, help and sign out. */
@Composable
internal fun SettingsList(eventHandler: DiscoveryMenuFragmentEventHandler) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // The entries keep this fixed order, and each sends its own event.
        SettingEntry(R.string.menu_manage_game_handle_button) { eventHandler.handleEvent(Event.OpenGameHandle) }
        SettingEntry(R.string.menu_account_settings) { eventHandler.handleEvent(Event.OpenAccountSetting) }
        SettingEntry(R.string.menu_community_guidelines) { eventHandler.handleEvent(Event.OpenCommunityGuidelines) }
        SettingEntry(R.string.menu_help) { eventHandler.handleEvent(Event.OpenHelp) }
        SettingEntry(R.string.menu_sign_out) { eventHandler.handleEvent(Event.OpenSignOut) }
    }
}

@Composable
private fun SettingEntry(textId: Int, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.padding(horizontal = 8.dp)) {
        Text(text = stringResource(textId))
    }
}

/** The device's ESN and the versions of the SDK and the game. */
@Composable
internal fun AboutGameText(aboutGame: LiveData<MenuAboutGame>) {
    val about = aboutGame.observedValue() ?: return
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        // Each label resource is joined to its value with no separator, so any spacing has to be
        // in the string itself; the build version row shows only when that value is not null.
        Text(text = stringResource(R.string.label_help_esn) + about.esn, style = MaterialTheme.typography.bodySmall)
        Text(text = stringResource(R.string.label_help_sdk_version) + about.sdkVersion, style = MaterialTheme.typography.bodySmall)
        Text(text = stringResource(R.string.label_help_game_app_version) + about.gameVersion, style = MaterialTheme.typography.bodySmall)
        about.gameBuildVersion?.let {
            Text(text = stringResource(R.string.label_help_game_build_version) + it, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * The server-driven page of the landing: its sections as the page renderers draw them, a spinner while
 * it loads, and a message when it failed or the device is offline. Taps, impressions and the requests for
 * more sections or items go to [eventHandler].
 */
@Composable
internal fun DiscoveryPage(
    discoveryViewState: StateFlow<DiscoveryViewState>,
    internetState: InternetState,
    eventHandler: DiscoveryMenuFragmentEventHandler,
    modifier: Modifier = Modifier,
) {
    val state by discoveryViewState.collectAsState()
    val context = LocalContext.current
    val page = state.data
    // The branch order matters: loaded data is drawn even when offline or after a later load
    // fails, the error text shows only when there is no data, and every other case shows the
    // spinner, INITIAL included.
    when {
        page != null -> {
            // The renderer is remembered, so one instance lasts across recompositions, while
            // FlowConfig is rebuilt each time so that its loading flag follows pageLoadingState.
            val renderer = remember { SectionRenderer(ElementRendererFactory()) }
            val flowConfig = FlowConfig(
                loading = state.pageLoadingState == LoadingState.LOADING,
                onSelect = { event ->
                    val uiEvent = event as? UiEvent
                    val entity = uiEvent?.element as? ServerElementEntityData
                    if (entity != null) {
                        // Only entity elements are reported: a CLICK becomes EntityClicked with
                        // the composition's context, and any other event type on an entity counts
                        // as an impression.
                        if (uiEvent.type == UiEvent.Type.CLICK) {
                            eventHandler.handleEvent(Event.EntityClicked(entity, context))
                        } else {
                            eventHandler.handleEvent(Event.EntityImpression(entity))
                        }
                    }
                },
                onCombine = { element, _ ->
                    when (element) {
                        is PageData -> eventHandler.handleEvent(Event.FetchMoreSection(element))
                        is ServerElementSectionData -> eventHandler.handleEvent(Event.FetchMoreGamesForSection(element))
                    }
                },
            )
            Box(modifier = modifier) {
                // rememberLazyListState keeps the scroll position across recompositions for as
                // long as this branch stays shown.
                renderer.renderSection(flowConfig, page, rememberLazyListState())
            }
        }

        // With no data, OFFLINE shows the error text even while a load is running.
        internetState == InternetState.OFFLINE || state.pageLoadingState == LoadingState.ERROR -> {
            Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                Text(text = stringResource(R.string.g2g_discovery_error_message), modifier = Modifier.padding(16.dp))
            }
        }

        else -> {
            // Reached with no data while online and not in ERROR: INITIAL, LOADING or IDLE.
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        }
    }
}
