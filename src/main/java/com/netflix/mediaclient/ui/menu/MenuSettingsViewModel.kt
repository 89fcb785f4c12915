/*
 * Backs an in-game menu screen by giving the UI profiles, about-game versions, achievement counts
 * and a discovery game page, and by emitting one-shot navigation events. Profile, about and
 * achievement data come from repository callbacks or flows and are posted to LiveData. The game
 * page lives in a single MutableStateFlow that fetchGamePage and fetchMoreGamesForSection both
 * update with compare-and-set loops. Each of them first marks a loading state synchronously, then
 * writes the loaded result from a viewModelScope coroutine. Responses are mapped to states on
 * dataProcessingDispatcher, and sections are matched by cursor. UI actions become Event values
 * posted on navigateTo, and onCleared releases the menu repository.
 */
package com.netflix.mediaclient.ui.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.netflix.cl.model.AppView
import com.netflix.cl.model.CommandValue
import com.netflix.games.discovery.cl.DiscoveryCl
import com.netflix.games.discovery.models.GamePage
import com.netflix.games.discovery.models.GameTrackingInfo
import com.netflix.games.discovery.models.GraphQLGame
import com.netflix.games.discovery.network.DiscoveryPageResult
import com.netflix.games.discovery.network.DiscoverySectionResult
import com.netflix.games.discovery.uiInfra.api.DiscoveryRepo
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent
import app.auth.status.AuthStatus
import app.activity.AgentRegistry as CommonStatus
import gamelaunch.AppStoreTarget
import gamelaunch.NoAppStoreTarget
import gamelaunch.OtherTarget
import logging.LogTagProvider
import mapping.GameSectionFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Mapping of page and section responses runs on dataProcessingDispatcher, which defaults to
 * Dispatchers.Default. The repository calls themselves run in viewModelScope.
 */
class MenuSettingsViewModel(
    private val menuRepository: MenuRepository,
    private val achievementsRepo: AchievementsRepo,
    private val discoveryRepo: DiscoveryRepo,
    private val discoveryCl: DiscoveryCl,
    private val dataProcessingDispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel(), GamePageViewModel {

    /**
     * A property initializer writes the backing field without calling the setter, so the null
     * default never touches currentProfileFlow before that flow exists. Every later assignment,
     * such as the one in fetchProfilesList, is mirrored into currentProfileState.
     */
    var currentProfile: UserProfile? = null
        set(value) {
            field = value
            currentProfileFlow.value = value
        }

    /**
     * Every navigation and error outcome of this view model is posted here as an Event. postValue
     * lets repository callbacks post from any thread.
     */
    val navigateTo = SingleLiveEvent<Event>()

    private val currentProfileFlow = MutableStateFlow<UserProfile?>(null)
    val currentProfileState: StateFlow<UserProfile?> = currentProfileFlow.asStateFlow()

    private val profilesLiveData = MutableLiveData<List<UserProfile>>()
    val profiles: LiveData<List<UserProfile>>
        get() = profilesLiveData

    private val aboutGameLiveData = MutableLiveData<MenuAboutGame>()
    val aboutGame: LiveData<MenuAboutGame>
        get() = aboutGameLiveData

    private val achievementCountLiveData = MutableLiveData<AchievementCount>()
    val achievementCount: LiveData<AchievementCount>
        get() = achievementCountLiveData

    /**
     * Starts as a default GamePageState. In this class it is only replaced through compareAndSet,
     * so a write made between a read and a set makes the set fail and forces a re-read.
     */
    private val mutableGamePageState = MutableStateFlow(GamePageState())

    override val gamePageState: StateFlow<GamePageState> = mutableGamePageState.asStateFlow()

    /**
     * Posts twice. The first post goes out at once with an empty ESN and the synchronously read
     * versions. The second post comes from repositoryEsn once the repository delivers the ESN. An
     * observer first sees ("", v1, v2, b) and then (esn, v1, v2, b).
     */
    fun fetchAboutGameInfo(context: Context) {
        val ngpUserVersion = menuRepository.getNgpUserVersion()
        val gameAppVersion = menuRepository.getGameAppVersion(context)
        val gameAppBuildVersion = menuRepository.getGameAppBuildVersion(context)
        aboutGameLiveData.postValue(
            MenuAboutGame(
                "", ngpUserVersion, gameAppVersion, gameAppBuildVersion
            )
        )
        repositoryEsn(ngpUserVersion, gameAppVersion, gameAppBuildVersion)
    }

    /**
     * The version values are captured from the caller, so the ESN post repeats exactly what the
     * first post showed. gameAppBuildVersion may be null.
     */
    private fun repositoryEsn(ngpUserVersion: String, gameAppVersion: String, gameAppBuildVersion: String?) {
        menuRepository.getEsn { esn: String ->
            aboutGameLiveData.postValue(
                MenuAboutGame(
                    esn, ngpUserVersion, gameAppVersion, gameAppBuildVersion
                )
            )
        }
    }

    /**
     * The collector runs until viewModelScope is cancelled. Each call launches another collector,
     * so calling this twice posts every count twice.
     */
    fun fetchAchievementCount() {
        viewModelScope.launch {
            achievementsRepo.observeAchievementCount().collect { count ->
                achievementCountLiveData.postValue(count)
            }
        }
    }

    /**
     * onSuccess runs only when the status is AUTHENTICATED and the token is non-null and not
     * blank. For example, an authenticated result with token "  " goes to onError. Both callbacks
     * run inside the viewModelScope coroutine.
     */
    fun fetchAutoLoginTokenAndOpenUrlInApp(
        onSuccess: (token: String) -> Unit,
        onError: () -> Unit
    ) {
        viewModelScope.launch {
            val result = menuRepository.createAutoLoginToken()
            val token = result.token
            if (result.status == AuthStatus.AUTHENTICATED && token?.isNotBlank() == true) {
                onSuccess(token)
            } else {
                onError()
            }
        }
    }

    /**
     * Replaces the whole state, sections included, with a fresh LOADING state rather than copying
     * the current one. Collectors therefore see an empty loading page before the result arrives.
     */
    override fun fetchGamePage() {
        discoveryCl.logGamePageRequest()

        var updateSuccessful = false
        while (!updateSuccessful) {
            val currentState = mutableGamePageState.value
            updateSuccessful = updateSuccessful ||
                    mutableGamePageState.compareAndSet(
                        currentState,
                        GamePageState(
                            loadingState = LoadingState.LOADING
                        )
                    )
        }

        // The load starts only after LOADING is in place, so the result always replaces that state
        // or anything written after it.
        viewModelScope.launch {
            val gamePageResult = discoveryRepo.loadGamePage()

            // The new state is rebuilt on every retry in case another writer got in first
            var newPageStateWritten = false
            while (!newPageStateWritten) {
                val currentGamePageState = mutableGamePageState.value

                // The new state does not depend on currentGamePageState. The page result
                // overwrites whatever is stored, including sections changed meanwhile by
                // fetchMoreGamesForSection.
                val newGamePageState = buildNewGamePageState(gamePageResult)

                newPageStateWritten = newPageStateWritten ||
                        mutableGamePageState.compareAndSet(
                            currentGamePageState,
                            newGamePageState
                        )
            }
        }
    }

    /**
     * The componentN calls read the params in declaration order: page id, section cursor, section
     * position, after-cursor. The cursor identifies the target section both when marking it as
     * loading and when merging the response.
     */
    override fun fetchMoreGamesForSection(fetchParams: FetchMoreGamesBySectionParams) {
        val targetSectionPageId: String = fetchParams.component1()
        val targetSectionCursor: String = fetchParams.component2()
        val targetSectionPosition: Int = fetchParams.component3()
        val targetSectionAfterCursor: String = fetchParams.component4()

        var targetStateUpdateSuccessful = false

        while (!targetStateUpdateSuccessful) {
            val currentSectionState = mutableGamePageState.value

            // copy keeps the page and every non-target section untouched, so only the matching
            // section shows LOADING.
            val newSectionState =
                currentSectionState.copy(
                    gameSectionsStates = updateTargetGameSectionStateToLoading(
                        sectionStates = currentSectionState.gameSectionsStates,
                        targetSectionCursor = targetSectionCursor
                    )
                )

            targetStateUpdateSuccessful = targetStateUpdateSuccessful ||
                    mutableGamePageState.compareAndSet(currentSectionState, newSectionState)
        }

        viewModelScope.launch {
            // The section cursor and after-cursor go to the repository. The after-cursor selects
            // which further games to fetch.
            val sectionResult = discoveryRepo.loadSection(
                targetSectionCursor,
                targetSectionAfterCursor
            )

            var newSectionStateSuccessfullyWritten = false

            // The merge is recomputed from the latest state on each retry, so changes made
            // meanwhile to other sections are kept. A retry also repeats the helper's error
            // logging.
            while (!newSectionStateSuccessfullyWritten) {
                val currentSectionState: GamePageState = mutableGamePageState.value
                val newSectionList = updateTargetGameSectionStatesFromResponse(
                    sectionResult,
                    currentSectionState.gameSectionsStates,
                    targetSectionCursor,
                    targetSectionPosition,
                    targetSectionPageId
                )

                newSectionStateSuccessfullyWritten = newSectionStateSuccessfullyWritten ||
                        mutableGamePageState.compareAndSet(
                            currentSectionState,
                            currentSectionState.copy(gameSectionsStates = newSectionList)
                        )
            }
        }
    }

    /**
     * A NOT_AVAILABLE status closes the menu. Any other status sets currentProfile, which also
     * updates currentProfileState, and posts the list without kids profiles. For example, [adult
     * A, kids K, adult B] posts [A, B].
     */
    fun fetchProfilesList() {
        menuRepository.getProfilesList { status, userProfileList, currentUser ->
            if (CommonStatus.NOT_AVAILABLE == status) {
                navigateTo.postValue(Event.Close)
            } else {
                currentProfile = currentUser
                profilesLiveData.postValue(userProfileList.filterNot { it.isKidsProfile() })
            }
        }
    }

    /**
     * A successful logout closes the menu. Otherwise the status and the optional message go to the
     * UI in ShowLogoutError.
     */
    fun logout() {
        menuRepository.logout { status, message ->
            if (status.isSuccess()) {
                navigateTo.postValue(Event.Close)
            } else {
                navigateTo.postValue(Event.ShowLogoutError(status, message))
            }
        }
    }

    fun onAchievements() {
        navigateTo.postValue(Event.OpenAchievements)
    }

    /**
     * Releases the menu repository when the view model is destroyed. viewModelScope coroutines are
     * cancelled by the framework at the same point.
     */
    override fun onCleared() {
        super.onCleared()
        menuRepository.clear()
    }

    /**
     * The command is logged before Close is posted, so the log is written even if the UI tears
     * down on Close.
     */
    fun onContinueToPlay(appView: AppView, command: CommandValue) {
        discoveryCl.logCommand(appView, command)
        navigateTo.postValue(Event.Close)
    }

    override fun onGameImpression(trackingInfo: GameTrackingInfo) {
        discoveryCl.logGameImpression(trackingInfo)
    }

    override fun onGameClicked(game: GraphQLGame) {
        discoveryCl.logGameClick(game.trackingInfo)
        // A single UUID is shared by the selected log and the posted event, linking the analytics
        // record to the navigation that follows.
        val sharedMetadataUUID = discoveryCl.createSharedMetadataUuid()
        discoveryCl.logGameSelected(sharedMetadataUUID, game.trackingInfo)

        // Games with a store package open directly (or in the store), others open their details page
        val gamePackageName = game.navigationAction?.onPinotNavigateToAppStoreAction?.packageName
        val target = if (gamePackageName != null) AppStoreTarget(gamePackageName) else NoAppStoreTarget

        // Only AppStoreTarget and NoAppStoreTarget are built above. Game details therefore open
        // exactly when the game has no store package name.
        val event = when (target) {
            is AppStoreTarget -> {
                Event.OpenGameOrInPlayStore(
                    gamePackageName = target.packageName,
                    sharedMetadataUUID = sharedMetadataUUID,
                    universalDeeplink = game.deeplinks?.universalDeeplink
                )
            }
            is NoAppStoreTarget, OtherTarget -> {
                Event.OpenGameDetails(
                    gameId = game.gameId,
                    sharedMetadataUUID = sharedMetadataUUID,
                    unifiedEntityId = game.unifiedEntityId
                )
            }
        }

        navigateTo.postValue(event)
    }

    fun openAccountSetting() {
        navigateTo.postValue(Event.OpenAccountSetting)
    }

    fun openCommunityGuidelines() {
        navigateTo.postValue(Event.OpenCommunityGuidelines)
    }

    fun openGameHandle() {
        navigateTo.postValue(Event.OpenGameHandle)
    }

    fun openHelp() {
        navigateTo.postValue(Event.OpenHelp)
    }

    fun openProfileSelector() {
        navigateTo.postValue(Event.OpenProfileSelector)
    }

    fun openSignOut() {
        navigateTo.postValue(Event.SignOut)
    }

    /**
     * On success the list is fetched again, so either Close or an updated profile list follows. On
     * failure ShowRefreshProfilesError is posted. Loading is posted right after the refresh is
     * requested.
     */
    fun refreshProfilesList() {
        menuRepository.refreshProfiles { status ->
            if (status.isSuccess()) {
                fetchProfilesList()
            } else {
                navigateTo.postValue(Event.ShowRefreshProfilesError)
            }
        }
        navigateTo.postValue(Event.Loading)
    }

    /**
     * Same as [refreshProfilesList], but without posting [Event.Loading].
     */
    fun refreshProfilesListAsync() {
        menuRepository.refreshProfiles { status ->
            if (status.isSuccess()) {
                fetchProfilesList()
            } else {
                navigateTo.postValue(Event.ShowRefreshProfilesError)
            }
        }
    }

    /**
     * A failure logs its status and message and yields an ERROR page with no sections. A success
     * needs a String page id from the tracking info map and a non-null edge list, and yields ERROR
     * with a data-error log if either is missing. An empty edge list gives an IDLE page with no
     * sections.
     */
    internal suspend fun buildNewGamePageState(pageResult: DiscoveryPageResult) : GamePageState {
        val resultGamePageState = when (pageResult) {
            is DiscoveryPageResult.PageFailure -> {
                discoveryCl.logRequestError(
                    "${FetchMoreGamesBySectionParams.decode("")}${pageResult.status}" +
                            "${FetchMoreGamesBySectionParams.decode("")}${pageResult.errorMessage}"
                )
                GamePageState(
                    loadingState = LoadingState.ERROR
                )
            }
            is DiscoveryPageResult.PageSuccess -> {
                withContext(dataProcessingDispatcher) {
                    val pageData = pageResult.page

                    val pageId = (pageData.image?.pinotGamesSdkPageTrackingInfoFragment?.trackingInfo as? Map<*, *>)?.get(FetchMoreGamesBySectionParams.decode("")) as? String

                    pageId?.let {
                        // mapIndexedNotNull keeps each edge's original index as the section
                        // position. For example, edges [A, null, C] produce sections at positions
                        // 0 and 2.
                        val sectionCollection = pageData.thumbnail?.edges?.mapIndexedNotNull {
                            index, edge ->
                            val gameSection = edge?.node?.pinotCarouselSectionFragment

                            gameSection?.let {
                                GameSectionFactory.create(
                                    pageId,
                                    edge!!.cursor,
                                    it,
                                    index
                                )
                            }
                        }

                        sectionCollection?.let {
                            // All sections of a freshly built page start IDLE, ready for
                            // fetchMoreGamesForSection.
                            GamePageState(
                                GamePage(pageId),
                                LoadingState.IDLE,
                                sectionCollection.map {
                                    gameSection ->

                                    GameSectionState(
                                        gameSection,
                                        LoadingState.IDLE
                                    )
                                }
                            )

                        } ?: {
                            discoveryCl.logDataError(FetchMoreGamesBySectionParams.decode(""))
                            GamePageState(
                                loadingState = LoadingState.ERROR
                            )
                        }()
                    } ?: {
                        discoveryCl.logDataError(FetchMoreGamesBySectionParams.decode(""))
                        GamePageState(
                            loadingState = LoadingState.ERROR
                        )
                    }()

                }

            }
        }

        return resultGamePageState
    }

    /**
     * Every section whose cursor equals the target is marked LOADING, so duplicate cursors are all
     * marked. If no cursor matches, the list comes back unchanged, and order and size are always
     * preserved.
     */
    internal fun updateTargetGameSectionStateToLoading(
        sectionStates: List<GameSectionState>,
        targetSectionCursor: String
    ): List<GameSectionState> {
        return sectionStates.map {
            gameSectionState ->

            val updatedGameSectionState: GameSectionState =
                    if (gameSectionState.data.cursor == targetSectionCursor) {
                        gameSectionState.copy(
                            loadingState = LoadingState.LOADING
                        )
                    } else {
                        gameSectionState
                    }

            updatedGameSectionState
        }
    }

    /**
     * The same cursor match is used for all three outcomes. A request failure sets the target to
     * ERROR. A success with no games also logs a data error and sets ERROR. A non-empty success
     * appends the games to the target and makes it IDLE.
     */
    private suspend fun updateTargetGameSectionStatesFromResponse(
        sectionResult: DiscoverySectionResult,
        sectionStates: List<GameSectionState>,
        targetSectionCursor: String,
        targetSectionPosition: Int,
        targetSectionPageId: String
    ): List<GameSectionState> {
        return when (sectionResult) {
            is DiscoverySectionResult.SectionFailure -> {
                discoveryCl.logRequestError(
                    "${FetchMoreGamesBySectionParams.decode("")}${sectionResult.status}" +
                            "${FetchMoreGamesBySectionParams.decode("")}${sectionResult.errorMessage}"
                )

                sectionStates.map {
                    gameSectionState: GameSectionState ->
                    val updatedGameSectionState =
                            if (gameSectionState.data.cursor == targetSectionCursor) {
                                gameSectionState.copy(
                                    loadingState = LoadingState.ERROR
                                )
                            } else {
                                gameSectionState
                            }

                    updatedGameSectionState
                }
            }
            is DiscoverySectionResult.SectionSuccess -> {
                withContext(dataProcessingDispatcher) {
                    // The section built from the response is only a carrier. Its games and
                    // pagination fields are copied into the existing section, and its other fields
                    // are dropped.
                    val gameSection = GameSectionFactory.create(
                        targetSectionPageId,
                        targetSectionCursor,
                        sectionResult.section,
                        targetSectionPosition
                    )

                    // An empty page of games is treated as an error, not as the end of the list.
                    // The end is signalled by hasNextPage.
                    val isEmptyResponse: Boolean = gameSection.games.isEmpty()
                    if (!isEmptyResponse) {
                        val sectionStateWithNewGames = sectionStates.map {
                            gameSectionState: GameSectionState ->

                            val updatedGameSectionState =
                                    if (gameSectionState.data.cursor == targetSectionCursor) {
                                        // Append the new games and take the pagination info of the response
                                        val newGameList = gameSectionState.data.games.toMutableList().apply {
                                            addAll(gameSection.games)
                                        } //val newGameList =

                                        // hasNextPage and endCursor come from the response, so the
                                        // next fetch continues from the newly loaded games. For
                                        // example, 10 stored games plus 5 received give 15 games
                                        // with the response's end cursor.
                                        val newGameSection = gameSectionState.data.copy(
                                            games = newGameList,
                                            hasNextPage = gameSection.hasNextPage,
                                            endCursor = gameSection.endCursor
                                        ) //val newGameSection =

                                        gameSectionState.copy(
                                            data = newGameSection,
                                            loadingState = LoadingState.IDLE
                                        )
                                    } else {
                                        gameSectionState
                                    } //val updatedGameSectionState =

                            updatedGameSectionState
                        }

                        sectionStateWithNewGames
                    } else {
                        discoveryCl.logDataError(FetchMoreGamesBySectionParams.decode(""))

                        sectionStates.map {
                            gameSectionState: GameSectionState ->

                            val updatedGameSectionState =
                                    if (gameSectionState.data.cursor == targetSectionCursor) {
                                        gameSectionState.copy(
                                            loadingState = LoadingState.ERROR
                                        )
                                    } else {
                                        gameSectionState
                                    } //val updatedGameSectionState =

                            updatedGameSectionState
                        }
                    } //if (!isEmptyResponse) {} else {}
                }

            }
        } //return when (sectionResult) {}
    }

    /**
     * Objects are plain signals, and data classes carry what the screen needs to navigate or to
     * show an error.
     */
    sealed class Event {
        object Close : Event()
        object Loading : Event()
        object OpenAccountSetting : Event()
        object OpenAchievements : Event()
        object OpenCommunityGuidelines : Event()
        data class OpenGameDetails(
                 val gameId: Int,
                 val sharedMetadataUUID: String,
                 val unifiedEntityId: String
        ) : Event()
        object OpenGameHandle : Event()
        data class OpenGameOrInPlayStore(
            val gamePackageName: String,
            val sharedMetadataUUID: String,
            val universalDeeplink: String?
        ) : Event()
        object OpenHelp : Event()
        object OpenProfileSelector : Event()
        data class ShowLogoutError(val status: Status, val message: String?) : Event()
        object ShowRefreshProfilesError : Event()
        object SignOut : Event()
    }

    /**
     * The companion supplies this class's log tag through LogTagProvider.
     */
    companion object : LogTagProvider(FetchMoreGamesBySectionParams.decode(""))
}
