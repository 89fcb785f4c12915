/*
 * Backs a games discovery landing page by exposing four StateFlows: page content, connectivity,
 * current game and logo. fetchGamePage loads the page, fetchMoreSection and
 * fetchMoreGamesForSection page in more content, and each writes a whole new DiscoveryViewState
 * into pageStateFlow. The current game title and logo URL are cached in preferences, so the init
 * block can seed their flows before any fetch finishes. Clicks and impressions log tracking data
 * through cl or Logger, and clicks may also launch a game or open the Play Store. onNetworkChange
 * refetches only when no page has loaded, and reports offline only when there is no content to
 * show.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.apollographql.apollo3.exception.ApolloException
import com.netflix.cl.Logger
import com.netflix.cl.model.AppView
import com.netflix.cl.model.event.discrete.Presented
import com.netflix.depp.impl.pinot.model.ServerElementEntityData
import com.netflix.depp.impl.pinot.model.ServerElementPageData.PageData
import com.netflix.depp.impl.pinot.model.ServerElementSectionData
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.common.InternetState
import com.netflix.mediaclient.util.PreferenceReader as CacheStore
import com.netflix.mediaclient.util.GameLauncher
import com.netflix.mediaclient.util.NetworkUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.LogTagProvider
import common.LazyLoadType
import session.NavigationSessionManager
import security.tracking.TrackingInfoHelper

/**
 * Key stream used by [decodeString], built on first use.
 */
var decodeTable: CharArray? = null

/**
 * Decodes an obfuscated string literal.
 */
fun decodeString(s: String): String {
    // Seed for the key recurrence; it only matters while the table is being built on the first
    // call.
    var key = 3
    // The table is built once and reused by every later call, so only the first call pays for the
    // 32767-step loop.
    if (decodeTable == null) {
        decodeTable = CharArray(32767)
        for (i in 0 until 32767) {
            // Both addends are non-negative, so the result of % 63 is always in 0..62, and each
            // table entry is a char with code 0 to 62.
            key = (key + (key xor i) + 35) % 63
            decodeTable!![i] = key.toChar()
        }
    }
    // The table holds 32767 entries, so an input longer than that would index past its end.
    val table = decodeTable!!
    val decoded = CharArray(s.length)
    val chars = s.toCharArray()
    for (i in s.indices) {
        // Each decoded slot starts as the char with code 0, so adding the XOR result gives the
        // input char's code XORed with the table entry at the same position.
        decoded[i] = decoded[i] + (chars[i].code xor table[i].code)
    }
    return String(decoded)
}

/**
 * The dispatcher is used only for the tracking coroutines in onEntityClicked and
 * onEntityImpression. The fetches run on viewModelScope's own dispatcher.
 */
class DiscoveryViewModel(
    private val repo: DiscoveryRepo,
    private val cl: DiscoveryCl,
    private val menuSetting: MenuSettingType,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    /**
     * Each update replaces the whole state object. Code that changes the loading state must either
     * copy the current value or knowingly drop its data.
     */
    private val pageStateFlow = MutableStateFlow(DiscoveryViewState())

    /**
     * The state of the landing page.
     */
    val discoveryViewState: StateFlow<DiscoveryViewState> = pageStateFlow.asStateFlow()

    /**
     * Starts ONLINE, so the page is not shown as offline before onNetworkChange has run at least
     * once.
     */
    private val internetStateFlow = MutableStateFlow(InternetState.ONLINE)

    /**
     * The state of the internet connection.
     */
    val internetState: StateFlow<InternetState> = internetStateFlow.asStateFlow()

    private val currentGameFlow: MutableStateFlow<CurrentGame>

    /**
     * The state of the current game associated with the landing page.
     */
    val currentGameState: StateFlow<CurrentGame>

    private val gamesLogoFlow: MutableStateFlow<String>

    /**
     * The state of the games logo.
     */
    val gamesLogoState: StateFlow<String>

    /**
     * Reads the cached title and logo from preferences, so the flows start with the last values
     * saved by processPageData and fetchGamePage. If nothing is stored, the getString default is
     * used.
     */
    init {
        val cachedTitle: String = CacheStore.getString(NavigationSessionManager.sessionContext(), decodeString(""), "")
        val cachedLogo: String = CacheStore.getString(NavigationSessionManager.sessionContext(), decodeString(""), "")
        currentGameFlow = MutableStateFlow(CurrentGame(cachedTitle))
        currentGameState = currentGameFlow.asStateFlow()
        gamesLogoFlow = MutableStateFlow(cachedLogo)
        gamesLogoState = gamesLogoFlow.asStateFlow()
    }

    override fun onCleared() {
    }

    /**
     * Passes the page through unchanged. Its only side effects are caching the title and updating
     * currentGameFlow, and only when the first section is a SingleItemSectionData.
     */
    private fun processPageData(dataIn: PageData): PageData {
        val singleItemSectionData =
            dataIn.sections.firstOrNull() as? ServerElementSectionData.SingleItemSectionData
        if (singleItemSectionData != null) {
            // Stays null when the section has no title. The update below then keeps the previous
            // title but still attaches the new section.
            var titleName: String? = null
            val gameTitle = singleItemSectionData.data.title
            if (gameTitle != null) {
                // A failed preference write is only logged, so a storage error never stops the
                // page from loading.
                runCatching {
                    CacheStore.putString(NavigationSessionManager.appContext, decodeString(""), gameTitle)
                }.onFailure {
                    Log.debug(logTag, decodeString("") + it)
                }
                titleName = gameTitle
            }
            currentGameFlow.update {
                CurrentGame(titleName ?: it.title, singleItemSectionData)
            }
        }
        return dataIn
    }

    /**
     * Fetches the landing page data.
     */
    fun fetchGamePage() {
        // Clears the logging session before anything else, so later sessionId calls belong to this
        // page load.
        cl.clearSession()
        // Replaces the whole state with LOADING and no data, so content that was shown before
        // disappears until the fetch finishes.
        pageStateFlow.update { DiscoveryViewState(pageLoadingState = LoadingState.LOADING) }
        viewModelScope.launch {
            runCatching {
                // runCatching turns any exception from the fetch into the onFailure branch and
                // sets the ERROR state, so an exception does not escape the coroutine.
                repo.fetchPage(menuSetting.path)
            }.onFailure { e ->
                cl.logError(decodeString("") + e)
                pageStateFlow.update { DiscoveryViewState(pageLoadingState = LoadingState.ERROR) }
            }.onSuccess { response ->
                val pageData = response.holder?.page?.let { PageData(it) }
                // A response with no holder or page is treated like a failed fetch. It logs an
                // error and sets ERROR.
                if (pageData == null) {
                    cl.logError(decodeString(""))
                    pageStateFlow.update { DiscoveryViewState(pageLoadingState = LoadingState.ERROR) }
                } else {
                    pageStateFlow.update { DiscoveryViewState(processPageData(pageData), LoadingState.IDLE) }
                }
                // The logo is handled apart from the page result, so a usable logo is cached and
                // published even when the page data was missing.
                val logoUrl = response.items?.firstOrNull()?.logo?.url
                if (logoUrl != null && !logoUrl.isBlank()) {
                    CacheStore.putString(NavigationSessionManager.appContext, decodeString(""), logoUrl)
                    gamesLogoFlow.update { logoUrl }
                }
            }
        }
    }

    /**
     * Fetches the data for a recognized section.
     *
     * @param section The section to fetch data for.
     */
    fun fetchMoreGamesForSection(section: ServerElementSectionData) {
        // Only sections that implement LazyLoadType carry the sectionId and endCursor needed for
        // the next request.
        if (section is LazyLoadType) {
            viewModelScope.launch {
                runCatching {
                    repo.fetchSectionItems(section.sectionId, section.endCursor)
                }.onFailure { e ->
                    cl.logError(decodeString("") + e)
                    // On failure, only the loading state is reset and the sections already loaded
                    // stay in place.
                    pageStateFlow.update { it.copy(pageLoadingState = LoadingState.IDLE) }
                }.onSuccess { resp ->
                    pageStateFlow.update {
                        val pageData = it.data
                        val newPageData = if (pageData != null) {
                            val sectionIndex = section.sectionIndex
                            // Rebuilds the section list and replaces only the entry at
                            // sectionIndex. For example, with sections [A, B, C] and sectionIndex
                            // 1, only B gets the new data.
                            val sections = pageData.sections.mapIndexed { index, sectionData ->
                                if (index == sectionIndex) {
                                    // Each supported subtype reads its next endCursor from its own
                                    // path in the response and keeps its current items as
                                    // previousItems. Any other subtype at that index is left
                                    // unchanged.
                                    when (sectionData) {
                                        is ServerElementSectionData.NodeSectionData -> sectionData.copy(
                                            data = resp,
                                            endCursor = resp.payload?.payload?.pinotEntityConnection?.info?.endCursor,
                                            previousItems = sectionData.items
                                        )
                                        is ServerElementSectionData.EdgeSectionData -> sectionData.copy(
                                            data = resp,
                                            endCursor = resp.artwork?.artwork?.pinotEntityConnection?.info?.endCursor,
                                            previousItems = sectionData.items
                                        )
                                        is ServerElementSectionData.ConnectionSectionData -> sectionData.copy(
                                            data = resp,
                                            endCursor = resp.cast?.node?.pinotEntityConnection?.info?.endCursor,
                                            previousItems = sectionData.items
                                        )
                                        else -> sectionData
                                    }
                                } else {
                                    sectionData
                                }
                            }
                            PageData(pageData.data, sections)
                        } else {
                            // If no page has loaded yet, the fetched items have nowhere to go, and
                            // the state becomes IDLE with no data.
                            null
                        }
                        DiscoveryViewState(newPageData, LoadingState.IDLE)
                    }
                }
            }
        } else {
            DiscoveryViewState(pageLoadingState = LoadingState.IDLE)
        }
    }

    /**
     * Fetches the data for the next section.
     *
     * @param pageData The current page data.
     */
    fun fetchMoreSection(pageData: PageData) {
        viewModelScope.launch {
            runCatching {
                // Pages from the page's current endCursor. A response with no holder or page is
                // turned into an ApolloException, so it goes through the same onFailure path as a
                // network error.
                repo.fetchMoreSections(menuSetting.path, pageData.data.detail?.pageInfo?.endCursor)
                    .holder?.page ?: throw ApolloException(decodeString(""))
            }.onFailure { e ->
                cl.logError(decodeString("") + e)
                pageStateFlow.update { it.copy(pageLoadingState = LoadingState.IDLE) }
            }.onSuccess { moreData ->
                pageStateFlow.update {
                    // Builds the next page from the fetched page together with the data already
                    // held, then sets IDLE.
                    DiscoveryViewState(PageData(moreData, it.data), LoadingState.IDLE)
                }
            }
        }
    }

    /**
     * Handles when an entity is clicked.
     *
     * @param entityData The entity that was clicked.
     * @param context The context the click originated from.
     */
    fun onEntityClicked(entityData: ServerElementEntityData, context: Context) {
        when (entityData) {
            is ServerElementEntityData.ServerElementEntityDataOne -> {
                // Reads the session ID once and uses it for both the selection log and the launch,
                // so the two refer to the same session.
                val sessionId = cl.sessionId()
                val app = entityData.data.author
                val action = app?.action
                // Maps the action's typename to a launch type that goes into the tracking extra.
                // Any other typename gives null.
                val launchType = when (action?.__typename) {
                    decodeString("") -> decodeString("")
                    decodeString("") -> decodeString("")
                    else -> null
                }
                // Logging runs in its own coroutine on the injected dispatcher, so the launch
                // below does not wait for it.
                viewModelScope.launch(dispatcher) {
                    val trackingInfo = entityData.trackingInfo
                    if (trackingInfo != null) {
                        val launchInfo = TrackingInfoHelper.withExtra(trackingInfo, launchType)
                        if (launchInfo != null) {
                            cl.logAppLaunch(launchInfo)
                            cl.logSelection(sessionId, launchInfo)
                        }
                    }
                }
                // Of the first two branches, one launches the game directly and the other opens
                // the Play Store, and both return early. The remaining branches give a game
                // summary that falls through to the shared launch below, or return when there is
                // none.
                val summary = when (action?.__typename) {
                    decodeString("") -> {
                        val gameSummary = app?.gameNode?.onGame
                        if (gameSummary != null) {
                            GameLauncher.launchGame(gameSummary.gameId, context, sessionId)
                        }
                        return
                    }
                    decodeString("") -> {
                        val packageName = action?.onPinotNavigateToAppStoreAction?.packageName
                        if (packageName != null) {
                            GameLauncher.openPlayStore(context, packageName, sessionId, null)
                        }
                        return
                    }
                    decodeString("") -> app?.gameNode?.onGame ?: return
                    else -> {
                        Log.debug(logTag, decodeString("") + action?.__typename)
                        app?.gameNode?.onGame ?: return
                    }
                }
                GameLauncher.launchGame(summary.gameId, context, sessionId)
            }
            is ServerElementEntityData.ServerElementEntityDataTwo -> {
                val sessionId = cl.sessionId()
                val trackingInfo = entityData.trackingInfo
                if (trackingInfo != null) {
                    Log.debug(logTag, decodeString(""))
                    cl.logSelection(sessionId, trackingInfo)
                }
                // Types Two and Three launch with the count field of the nested node as the game
                // ID, after logging the selection on the calling thread.
                val link = entityData.data.stats?.first?.payload?.node
                if (link != null) {
                    GameLauncher.launchGame(link.count, context, sessionId)
                }
            }
            is ServerElementEntityData.ServerElementEntityDataThree -> {
                val sessionId = cl.sessionId()
                val trackingInfo = entityData.trackingInfo
                if (trackingInfo != null) {
                    Log.debug(logTag, decodeString(""))
                    cl.logSelection(sessionId, trackingInfo)
                }
                val link = entityData.data.stats?.first?.payload?.node
                if (link != null) {
                    GameLauncher.launchGame(link.count, context, sessionId)
                }
            }
        }
    }

    /**
     * Handles when an entity is viewed.
     *
     * @param entityData The entity that was viewed.
     */
    fun onEntityImpression(entityData: ServerElementEntityData) {
        when (entityData) {
            is ServerElementEntityData.ServerElementEntityDataOne -> {
                // Type One impressions go through cl on the injected dispatcher. Types Two and
                // Three log a boxArt Presented event directly through Logger.
                viewModelScope.launch(dispatcher) {
                    val trackingInfo = entityData.trackingInfo
                    if (trackingInfo != null) {
                        cl.logImpression(trackingInfo)
                    }
                }
            }
            is ServerElementEntityData.ServerElementEntityDataTwo -> {
                val trackingInfo = entityData.trackingInfo ?: return
                Logger.INSTANCE.logEvent(Presented(AppView.boxArt, false, trackingInfo))
            }
            is ServerElementEntityData.ServerElementEntityDataThree -> {
                val trackingInfo = entityData.trackingInfo ?: return
                Logger.INSTANCE.logEvent(Presented(AppView.boxArt, false, trackingInfo))
            }
        }
    }

    /**
     * Handles when the internet connection changes.
     */
    fun onNetworkChange(context: Context) {
        viewModelScope.launch {
            if (NetworkUtils.isConnected(context)) {
                // Because && binds tighter than ||, this refetches when the state is INITIAL, or
                // when it is ERROR with no data. A page that is loading or loaded is not fetched
                // again.
                if (discoveryViewState.value.pageLoadingState == LoadingState.INITIAL ||
                    discoveryViewState.value.pageLoadingState == LoadingState.ERROR &&
                    discoveryViewState.value.data == null
                ) {
                    fetchGamePage()
                }
                internetStateFlow.update { InternetState.ONLINE }
            } else {
                internetStateFlow.update {
                    // Reports OFFLINE only when there is no page data, so content that is already
                    // loaded stays usable without a connection.
                    if (discoveryViewState.value.data == null) InternetState.OFFLINE else InternetState.ONLINE
                }
            }
        }
    }

    /**
     * The companion object supplies the logTag used by the Log.debug calls above.
     */
    companion object : LogTagProvider(decodeString(""))
}
