/*
 * Hosts a Compose discovery menu that shows a home or profile-gate layout for the menu setting
 * type stored in the fragment arguments. onCreateView gets two activity-scoped view models, starts
 * profile, about-game, achievement and game-page loads, and connects the menu action handler to
 * settings view model events. It then picks a composable from the current orientation and the
 * setting type. Each composable gets state from both view models and an event handler that sends
 * user actions back to them. settingsViewModel must be assigned before the lazy action handler is
 * first read, because the handler is built from it.
 */
package com.netflix.mediaclient.ui.menu.discoverylanding

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.netflix.games.discovery.cl.DiscoveryClImpl
import com.netflix.hawkins.consumer.tokens.Token
import com.netflix.imageloader.ImageRepository
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.menu.MenuActionHandler
import com.netflix.mediaclient.ui.menu.MenuActivityCallbacks
import com.netflix.mediaclient.ui.menu.LoadingState
import com.netflix.mediaclient.ui.menu.MenuCL
import com.netflix.mediaclient.ui.menu.MenuSettingType
import com.netflix.mediaclient.ui.menu.MenuSettingsViewModel
import com.netflix.mediaclient.ui.menu.MenuSettingsViewModelFactory
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.home.DiscoveryHomeLandscape
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.home.DiscoveryHomePortrait
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate.DiscoveryProfileGateLandscape
import com.netflix.mediaclient.ui.menu.discoverylanding.compose.profilegate.DiscoveryProfileGatePortrait
import com.netflix.nfgsdk.R
import achievements.AchievementsRepoProvider
import app.text2.ColorResolver
import app.text2.ThemeLocals
import logging.LogTagProvider
import h0.NgpLoginHelper
import imageloader.ImageRepositoryProvider
import unnamed.ClientReadyListener

class DiscoveryMenuFragment : NetflixFragment(), MenuActivityCallbacks {
  /**
   * These data sources and clients are created once for each fragment instance, but they reach the
   * view models only if the activity has no view model instance yet.
   */
  private val menuDataSource = AchievementsRepoProvider.createRepo()
  private val discoveryDataSource = ClientReadyListener.create()
  private val menuCl = MenuCL(gamePlaySessionId = NetflixPlatformProvider.gamePlaySessionId)
  /**
   * Internal so the event handler can read its continueToPlayPresented flag.
   */
  internal val discoveryClient = DiscoveryClImpl()
  /**
   * Lazy because requireActivity throws before the fragment is attached; it is first read inside
   * setContent.
   */
  private val imageRepositoryLazy: Lazy<ImageRepository> =
    lazy { createImageRepository(this) }

  /**
   * Lazy because building it reads settingsViewModel, which is lateinit and set in onCreateView.
   * Forcing it earlier, for example through willStartHandleCreationFlow, throws
   * UninitializedPropertyAccessException.
   */
  private val menuActionHandlerLazy: Lazy<MenuActionHandler> =
    lazy { createMenuActionHandler(this) }
  /**
   * Both are assigned in onCreateView and read by DiscoveryMenuFragmentEventHandlerImpl when an
   * event arrives, so events must not arrive before the view is created.
   */
  internal lateinit var settingsViewModel: MenuSettingsViewModel
  internal lateinit var discoveryViewModel: DiscoveryViewModel
  /**
   * Becomes true at the first pause and is not reset here, so every resume after the first pause
   * fetches profiles again. The first resume skips the fetch because onCreateView already made it.
   */
  private var paused: Boolean = false

  /**
   * Reading the lazy value builds the action handler if it does not exist yet.
   */
  override fun willStartHandleCreationFlow(): Boolean {
    return menuActionHandlerLazy.value.checkForceHandleCreation()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Scoped to the activity, so a recreated fragment gets the same instance, and the factory runs
    // only when no instance exists.
    settingsViewModel = ViewModelProvider(
      requireActivity(),
      MenuSettingsViewModelFactory(
        menuCollectionsDataSource = menuDataSource,
        gamesCollectionsDataSource = discoveryDataSource,
        discoveryCl = discoveryClient,
      )
    ).get(MenuSettingsViewModel::class.java)

    // API 33 and above use the typed getSerializable. Older versions cast the value instead. In
    // both cases a missing or wrongly typed argument falls back to DISCOVERY_HOME_POST_PLAY.
    val menuSettingType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      arguments?.getSerializable(typeArgumentKey, MenuSettingType::class.java)
        ?: MenuSettingType.DISCOVERY_HOME_POST_PLAY
    } else {
      @Suppress("DEPRECATION")
      arguments?.getSerializable(typeArgumentKey) as? MenuSettingType
        ?: MenuSettingType.DISCOVERY_HOME_POST_PLAY
    }

    // The factory receives menuSettingType only when the instance is first created. A later
    // fragment in the same activity reuses that instance, whatever type it was given.
    discoveryViewModel = ViewModelProvider(
      requireActivity(),
      DiscoveryViewModelFactory(
        discoveryDataSource,
        discoveryClient,
        menuSettingType
      )
    ).get(DiscoveryViewModel::class.java)

    // These loads start before the UI exists, so the composables first see whatever state the view
    // models already hold.
    discoveryViewModel.onNetworkChange(context = requireContext())
    fetchProfilesList()
    settingsViewModel.refreshProfilesListAsync()
    settingsViewModel.fetchAboutGameInfo(requireContext())
    settingsViewModel.fetchAchievementCount()
    // The page is fetched only while the state is INITIAL. A recreated fragment therefore reuses
    // the page already held by the activity-scoped view model.
    if (discoveryViewModel.discoveryViewState.value.pageLoadingState == LoadingState.INITIAL) {
      discoveryViewModel.fetchGamePage()
    }
    // The loading callbacks passed here are this fragment's empty implementations, so no loading
    // screen is ever shown.
    menuActionHandlerLazy.value.observeMenuSettingsViewModelEvents(
      baseFragment = this,
      menuCL = menuCl,
      showLoadingScreen = ::showLoadingScreen,
      hideLoadingScreen = ::hideLoadingScreen
    )
    return ComposeView(context = requireContext()).apply {
      // Disposes the composition when the view tree's lifecycle owner is destroyed, rather than
      // when the view is detached.
      setViewCompositionStrategy(
        strategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
      )
      setContent {
        // Makes the image repository available to every discovery composable below it.
        ImageRepositoryProvider.provide(imageRepositoryLazy.value) {
          // Reading LocalConfiguration means the layout choice is made again whenever a new
          // configuration reaches this composition.
          val configuration = LocalConfiguration.current
          if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Both pre-play screens use the play text and isResume = false. The post-play screen
            // uses the resume text and isResume = true, which changes the analytics view and
            // command sent by the event handler.
            when (menuSettingType) {
              MenuSettingType.DISCOVERY_HOME_PRE_PLAY -> {
                DiscoveryHomeLandscape(
                  internetErrorState = discoveryViewModel.internetState,
                  discoveryViewState = discoveryViewModel.discoveryViewState,
                  currentGameState = discoveryViewModel.currentGameState,
                  currentGameLogoState = discoveryViewModel.gamesLogoState,
                  playOrResumeGameTextId = R.string.g2g_discovery_play_game_button,
                  showAchievementTile = NgpLoginHelper.isAchievementsEnabled(),
                  currentProfileLatestState = settingsViewModel.currentProfileState,
                  totalAchievements = settingsViewModel.achievementCount,
                  aboutGame = settingsViewModel.aboutGame,
                  eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                    fragment = this@DiscoveryMenuFragment,
                    isResume = false
                  )
                )
              }
              MenuSettingType.DISCOVERY_HOME_POST_PLAY -> {
                DiscoveryHomeLandscape(
                  internetErrorState = discoveryViewModel.internetState,
                  discoveryViewState = discoveryViewModel.discoveryViewState,
                  currentGameState = discoveryViewModel.currentGameState,
                  currentGameLogoState = discoveryViewModel.gamesLogoState,
                  playOrResumeGameTextId = R.string.g2g_discovery_resume_button,
                  showAchievementTile = NgpLoginHelper.isAchievementsEnabled(),
                  currentProfileLatestState = settingsViewModel.currentProfileState,
                  totalAchievements = settingsViewModel.achievementCount,
                  aboutGame = settingsViewModel.aboutGame,
                  eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                    fragment = this@DiscoveryMenuFragment,
                    isResume = true
                  )
                )
              }
              MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY -> {
                DiscoveryProfileGateLandscape(
                  discoveryViewState = discoveryViewModel.discoveryViewState,
                  currentProfileLatestState = settingsViewModel.currentProfileState,
                  eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                    fragment = this@DiscoveryMenuFragment,
                    isResume = false
                  )
                )
              }
              else -> {
                // Any other setting type renders nothing and only logs an error using the
                // companion's log tag.
                val message: String? = "$logPrefix$menuSettingType"
                Log.error(logTag, message ?: logFallbackMessage)
              }
            }
          } else {
            // Portrait screens also get playGameTextId; only the post-play portrait screen gets
            // custom gradient colors.
            when (menuSettingType) {
              MenuSettingType.DISCOVERY_HOME_PRE_PLAY -> {
                DiscoveryHomePortrait(
                  internetErrorState = discoveryViewModel.internetState,
                  discoveryViewState = discoveryViewModel.discoveryViewState,
                  currentGameState = discoveryViewModel.currentGameState,
                  currentGameLogoState = discoveryViewModel.gamesLogoState,
                  playOrResumeGameTextId = R.string.g2g_discovery_play_game_button,
                  playGameTextId = R.string.g2g_discovery_play,
                  showAchievementTile = NgpLoginHelper.isAchievementsEnabled(),
                  totalAchievements = settingsViewModel.achievementCount,
                  currentProfileLatestState = settingsViewModel.currentProfileState,
                  eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                    fragment = this@DiscoveryMenuFragment,
                    isResume = false
                  ),
                  aboutGame = settingsViewModel.aboutGame
                )
              }
              MenuSettingType.DISCOVERY_HOME_POST_PLAY -> {
                // The gradient has four stops: GradientStart at full opacity, then GradientFade at
                // alpha 0.4, 0.6 and 0.7. The last two stops are resolved against the current
                // theme local.
                DiscoveryHomePortrait(
                  internetErrorState = discoveryViewModel.internetState,
                  discoveryViewState = discoveryViewModel.discoveryViewState,
                  currentGameState = discoveryViewModel.currentGameState,
                  currentGameLogoState = discoveryViewModel.gamesLogoState,
                  playOrResumeGameTextId = R.string.g2g_discovery_resume_button,
                  playGameTextId = R.string.g2g_discovery_resume,
                  showAchievementTile = NgpLoginHelper.isAchievementsEnabled(),
                  totalAchievements = settingsViewModel.achievementCount,
                  currentProfileLatestState = settingsViewModel.currentProfileState,
                  eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                    fragment = this@DiscoveryMenuFragment,
                    isResume = true
                  ),
                  aboutGame = settingsViewModel.aboutGame,
                  gameGradientColors = listOf(
                    ColorResolver.composeColor(colorToken = Token.Color.GradientStart),
                    ColorResolver.composeColor(Token.Color.GradientFade).copy(alpha = 0.4f),
                    ColorResolver.resolveColor(
                      ThemeLocals.themeLocal.current,
                      Token.Color.GradientFade
                    ).copy(alpha = 0.6f),
                    ColorResolver.resolveColor(
                      ThemeLocals.themeLocal.current,
                      Token.Color.GradientFade
                    ).copy(alpha = 0.7f)
                  )
                )
              }
              MenuSettingType.DISCOVERY_PROFILE_GATE_PRE_PLAY -> {
                DiscoveryProfileGatePortrait(
                  discoveryViewState = discoveryViewModel.discoveryViewState,
                  currentProfileLatestState = settingsViewModel.currentProfileState,
                  aboutGame = settingsViewModel.aboutGame,
                  eventHandler = DiscoveryMenuFragmentEventHandlerImpl(
                    fragment = this@DiscoveryMenuFragment,
                    isResume = false
                  )
                )
              }
              else -> {
                val message: String? = "$logPrefix$menuSettingType"
                Log.error(logTag, message ?: logFallbackMessage)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Left empty, so the show and hide calls made by the action handler do nothing visible.
   */
  override fun showLoadingScreen() {}

  override fun hideLoadingScreen() {}

  /**
   * Re-checks connectivity; it needs a context, so the fragment must be attached.
   */
  override fun onNetworkChange() {
    discoveryViewModel.onNetworkChange(context = requireContext())
  }

  override fun fetchProfilesList() {
    settingsViewModel.fetchProfilesList()
  }

  override fun refreshProfilesList() {
    settingsViewModel.refreshProfilesList()
  }

  /**
   * Marks that the fragment left the foreground so the next onResume refreshes the profiles.
   */
  override fun onPause() {
    super.onPause()
    paused = true
  }

  override fun onResume() {
    super.onResume()
    if (paused) {
      fetchProfilesList()
    }
  }

  /**
   * The companion is the LogTagProvider that supplies logTag for the error branches.
   */
  companion object : LogTagProvider(decodeString("")) {
    /**
     * The same key is written in newInstance and read in onCreateView, so both must use this
     * value.
     */
    private val typeArgumentKey: String = decodeString("")
    private val logPrefix: String = decodeString("")
    private val logFallbackMessage: String = decodeString("")
    const val TAG: String = ""

    private fun createImageRepository(fragment: DiscoveryMenuFragment): ImageRepository {
      // The repository is tied to the host activity, not to the fragment.
      return ImageRepository.create(fragment.requireActivity())
    }
    /**
     * Throws ClassCastException if the host activity is not a NetflixActivity.
     */
    private fun createMenuActionHandler(fragment: DiscoveryMenuFragment):
      MenuActionHandler =
      MenuActionHandler(
        viewModel = fragment.settingsViewModel,
        activity = fragment.requireActivity() as NetflixActivity
      )

    /**
     * Creates and returns instance of [DiscoveryMenuFragment]
     */
    fun newInstance(
      type: MenuSettingType
    ): DiscoveryMenuFragment = DiscoveryMenuFragment().apply {
      // The type is stored as a Serializable, which is why onCreateView reads it back with
      // getSerializable.
      arguments = Bundle().apply {
        putSerializable(
          typeArgumentKey,
          type
        )
      }
    }
  }
}
