/*
 * Builds the in-game menu screen from a view binding and a MenuSettingsViewModel shared with the
 * host activity, and wires each menu row to a click handler that forwards to MenuActionHandler.
 * The fragment asks the view model to fetch profiles, the achievement count, about-game details
 * and the game page. Observers tied to the view lifecycle then push each result back into the
 * views. The companion object holds the factories, click handlers and binding routines, each
 * taking the fragment as an explicit argument. In onCreateView, binding and viewModel must be
 * assigned before any setup call, because every helper reads both.
 */
package com.netflix.mediaclient.ui.menu

import android.animation.LayoutTransition
import android.icu.text.MessageFormat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import com.netflix.games.discovery.cl.DiscoveryClImpl
import com.netflix.games.progression.achievements.uiInfra.api.AchievementsRepo
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.imageloader.ImageRepository
import com.netflix.mediaclient.service.Agent
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.ui.AccessibilityUtils
import com.netflix.mediaclient.ui.NetflixActivity
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.profiles_gate.ProfileView
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.mediaclient.util.StringDecoder
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import logging.LogTagProvider
import f3.AchievementCountBinding
import f3.MenuFragmentBinding
import h0.NgpLoginHelper
import accessibility.AccessibilityPhraseFormatters
import app.locale.LocaleUtil
import agent.AchievementAgent
import achievements.AchievementsRepoImpl
import navigation.session.NavigationSessionEnder
import t.GameDiscoveryContent
import unnamed.ClientReadyListener
import y.GameRepository

/**
 * Shows the current profile and provides a menu with different options:
 * - Profile Selector
 * - Game Handle
 * - Achievements
 * - Community Guidelines
 * - Account Settings
 * - Help
 * - Sign Out
 * - About Game
 * - Game Discovery
 */
class MenuFragment : NetflixFragment(), MenuActivityCallbacks {
    /**
     * Assigned only in onCreateView, and only while an activity is attached; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: MenuSettingsViewModel
    /**
     * Looked up by id, so it is nullable; the show and hide methods use safe calls and skip a
     * missing view.
     */
    var loadingView: ProgressBar? = null
    lateinit var binding: MenuFragmentBinding
    /**
     * Set in onPause and never cleared, so onResume skips the refetch on the first resume after
     * creation and refetches on every later resume.
     */
    var isPaused: Boolean = false

    /**
     * Lazy, so the agent lookup runs on first use inside onCreateView rather than when the
     * fragment is constructed.
     */
    private val achievementsRepo: AchievementsRepo by lazy { createAchievementsRepo() }

    /**
     * Resolved eagerly when the fragment is constructed, before any view exists.
     */
    private val gameRepo: GameRepository = ClientReadyListener.getGameRepository()

    /**
     * Reads the play-session id once at construction; the same instance goes to the event observer
     * and to the achievements action.
     */
    private val menuCl: MenuCL = MenuCL(NetflixPlatformProvider.gamePlaySessionId)

    private val discoveryCl: DiscoveryClImpl = DiscoveryClImpl()

    private val imageRepository: ImageRepository by lazy { createImageRepository(this) }

    /**
     * Lazy because its factory reads viewModel and requireActivity(); first access before
     * viewModel is assigned, or while detached, throws.
     */
    internal val menuActionHandler: MenuActionHandler by lazy { createMenuActionHandler(this) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        MenuFragmentBinding.inflate(inflater, container, false).apply {
            // Assigned first because the setup helpers read the fragment's binding property, not
            // this receiver.
            binding = this
            loadingView = root.findViewById(R.id.loading_view)
            // Scoping to the activity lets the view model outlive view recreation and be shared
            // within that activity; the factory is used only when no instance exists yet.
            activity?.let { activity ->
                viewModel = ViewModelProvider(
                    activity,
                    MenuSettingsViewModelFactory(
                        achievementsRepo,
                        gameRepo,
                        discoveryCl,
                    ),
                ).get(MenuSettingsViewModel::class.java)
            }

            // Must follow the viewModel assignment above, since setupProfiles observes and fetches
            // through it.
            this@MenuFragment.setupProfiles()
            // Loading overlays are driven by method references, so the handler can show and hide
            // them without holding view references.
            menuActionHandler.observeMenuSettingsViewModelEvents(
                this@MenuFragment,
                menuCl,
                this@MenuFragment::showLoadingScreen,
                this@MenuFragment::hideLoadingScreen,
            )

            this@MenuFragment.setupCloseButton()
            manageGameHandleButton.setOnClickListener { onGameIdentityClick(this@MenuFragment, it) }
            communityGuidelinesSettings.setOnClickListener {
                onCommunityGuidelinesClick(
                    this@MenuFragment,
                    it,
                )
            }
            accountSettings.setOnClickListener { onAccountSettingsClick(this@MenuFragment, it) }
            helpSettings.setOnClickListener { onHelpClick(this@MenuFragment, it) }
            signOutSetting.setOnClickListener { onSignOutClick(this@MenuFragment, it) }
            this@MenuFragment.setupAboutGame()
            this@MenuFragment.setupAchievementCount()
            // CHANGING transitions animate children resizing in place, for example when the
            // achievement group appears after its count arrives.
            menuItemsContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            gameDiscoveryPage.setContent {
                GameDiscoveryContent(viewModel, true)
            }
            // Because the view model is activity-scoped, a recreated view finds an existing state;
            // only the INITIAL state triggers a fetch, so a page already loading or loaded is not
            // requested again.
            if (viewModel.gamePageState.value.loadingState == LoadingState.INITIAL) {
                viewModel.fetchGamePage()
            }

            // with makes the Boolean the receiver, so both buttons get the same initial enabled
            // state; onNetworkChange keeps it current afterwards.
            with(NetworkUtils.isNetworkAvailable(activity)) {
                signOutSetting.setEnabled(this)
                switchProfileButton.setEnabled(this)
            }
        }.root

    /*
    Enables the network-dependent buttons only while the network is available.
    */
    override fun onNetworkChange() {
        // Reads binding, so this must not run before onCreateView has assigned it.
        NetworkUtils.isNetworkAvailable(activity).also {
            binding.signOutSetting.setEnabled(it)
            binding.switchProfileButton.setEnabled(it)
        }
    }

    private fun setupAchievementCount() {
        // When achievements are disabled, the group gets no role, no click listener and no
        // observer, and no count is fetched.
        if (NgpLoginHelper.isAchievementsEnabled()) {
            AccessibilityUtils.setAccessibilityRoleDescription(
                binding.achievementCountGroup.achievementCountGroup,
                AccessibilityUtils.RoleDescription.BUTTON,
            )
            binding.achievementCountGroup.achievementCountGroup.setOnClickListener { onAchievementsClick(this@MenuFragment, it) }
            val content = binding.achievementCountGroup
            // distinctUntilChanged drops emissions equal to the previous count, so the group is
            // rebound only when earned or total actually changes.
            val achievementCount = viewModel.achievementCount.distinctUntilChanged()
            achievementCount.observe(viewLifecycleOwner) { count -> bindAchievementCount(content, this, count) }
            viewModel.fetchAchievementCount()
        }
    }

    private fun setupCloseButton() {
        activity?.also {
            binding.closeButton.setImageResource(StringDecoder.getCloseIconResource(it))
        }
        binding.closeButton.setOnClickListener { onCloseClick(this@MenuFragment, it) }
    }

    private fun setupProfiles() {
        // Each emission rebinds the profile header and then clears the loading overlay.
        viewModel.profiles.observe(viewLifecycleOwner) { list -> onProfileListReceived(this, list) }
        // A direct fetch and an asynchronous refresh are both requested here; each result arrives
        // through the observer above.
        fetchProfilesList()
        refreshProfilesListAsync()
        binding.switchProfileButton.setOnClickListener {
            onProfileSelectorClick(
                this@MenuFragment, it
            )
        }
    }

    private fun setupAboutGame() {
        // The fetch is requested before observing; requireContext() throws if the fragment is
        // detached.
        viewModel.fetchAboutGameInfo(requireContext())
        viewModel.aboutGame.observe(viewLifecycleOwner) { game -> bindAboutGame(this, game) }
        // Long-pressing the SDK version reveals the remaining device and version details.
        binding.aboutDevice.ngpUserVer.setOnLongClickListener { onAboutGameLongClick(this@MenuFragment, it) }
    }

    override fun fetchProfilesList() {
        viewModel.fetchProfilesList()
    }

    override fun hideLoadingScreen() {
        // Reverses showLoadingScreen: full opacity, root re-enabled and the spinner removed from
        // layout.
        binding.contentRoot.alpha = 1f
        binding.contentRoot.isEnabled = true
        loadingView?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    override fun onResume() {
        super.onResume()
        // On a resume after a pause, the profile list is fetched again so changes made while away
        // are shown.
        if (isPaused) {
            fetchProfilesList()
        }
    }

    override fun refreshProfilesList() {
        viewModel.refreshProfilesList()
    }

    fun refreshProfilesListAsync() {
        viewModel.refreshProfilesListAsync()
    }

    override fun showLoadingScreen() {
        // Dims content to 40% opacity and disables the root while the spinner is shown.
        binding.contentRoot.alpha = 0.4f
        binding.contentRoot.isEnabled = false
        loadingView?.visibility = View.VISIBLE
    }

    override fun willStartHandleCreationFlow(): Boolean {
        return menuActionHandler.checkForceHandleCreation()
    }

    /**
     * Helpers live here and take the fragment explicitly, so click listeners and observers share
     * one set of routines.
     */
    companion object : LogTagProvider(FetchMoreGamesBySectionParams.decode("")) {
        const val TAG = ""

        fun newInstance(): MenuFragment {
            return MenuFragment()
        }

        private fun createMenuActionHandler(menuFragment: MenuFragment): MenuActionHandler {
            // The cast throws ClassCastException if the host activity is not a NetflixActivity.
            return MenuActionHandler(menuFragment.viewModel, menuFragment.requireActivity() as NetflixActivity)
        }

        private fun createAchievementsRepo(): AchievementsRepo {
            // A missing platform or registry gives a null agent; the safe cast below also yields
            // null for any other agent type, so the repo is built with a null mapper rather than
            // failing.
            val agent = NetflixPlatformProvider.netflixPlatform?.agentRegistry?.let {
                it.agents[FetchMoreGamesBySectionParams.decode("")] as Agent?
            }
            return AchievementsRepoImpl((agent as? AchievementAgent)?.jsonMapper)
        }

        private fun createImageRepository(menuFragment: MenuFragment): ImageRepository {
            return ImageRepository.getInstance(menuFragment.requireActivity())
        }

        /**
         * Each click handler forwards to the matching menuActionHandler call and performs no UI
         * work itself.
         */
        private fun onProfileSelectorClick(menuFragment: MenuFragment, view: View?) {
            menuFragment.menuActionHandler.openProfileSelector()
        }

        private fun onCloseClick(menuFragment: MenuFragment, view: View?) {
            menuFragment.menuActionHandler.closeMenu()
        }

        private fun onAchievementsClick(menuFragment: MenuFragment, view: View?) {
            // Passes the fragment's menuCl so the achievements action uses the same session id as
            // the menu events.
            menuFragment.menuActionHandler.openAchievements(menuFragment.menuCl)
        }

        private fun onGameIdentityClick(menuFragment: MenuFragment, view: View?) {
            menuFragment.menuActionHandler.openGameIdentity()
        }

        private fun onCommunityGuidelinesClick(menuFragment: MenuFragment, view: View?) {
            menuFragment.menuActionHandler.openCommunityGuidelines()
        }

        private fun onSignOutClick(menuFragment: MenuFragment, view: View?) {
            menuFragment.menuActionHandler.openSignOut()
        }

        private fun onHelpClick(menuFragment: MenuFragment, view: View?) {
            menuFragment.menuActionHandler.openHelp()
        }

        private fun onAccountSettingsClick(menuFragment: MenuFragment, view: View?) {
            // Passes the fragment itself, unlike the other actions, which take no arguments.
            menuFragment.menuActionHandler.openAccountSetting(menuFragment)
        }

        private fun onProfileListReceived(menuFragment: MenuFragment, list: List<*>?) {
            // A null list skips binding, but the loading screen is still hidden below; the header
            // is bound from viewModel.currentProfile, not from the list contents.
            list?.let {
                // Strings are read through a localized context so the accessibility descriptions
                // match the app locale.
                val context = LocaleUtil.localize(menuFragment.binding.root.context)
                val resources = context.resources
                val currentProfile = menuFragment.viewModel.currentProfile
                currentProfile?.let {
                    val profileView: ProfileView = menuFragment.binding.profileView
                    profileView.avatar.showImage(
                        it.avatarUrl,
                        null,
                        null,
                        object : RenderCompletionListener {
                            // Ends the render session with the reported reason, but only while the
                            // fragment still has an activity.
                            override fun onRenderEnded(reason: RenderCompletionReason) {
                                menuFragment.activity?.let { activity ->
                                    NavigationSessionEnder.endRenderSession(activity, reason)
                                }
                            }
                        },
                    )
                    // Without a handle, the row shows a hint and an edit icon, and is visible only
                    // when the handle configuration requires one; for example, a null
                    // configuration gives GONE.
                    if (currentProfile.fullHandle.isNullOrEmpty()) {
                        profileView.contentDescription = resources.getString(
                            R.string.accessibility_select_profile_formatter,
                            currentProfile.profileName,
                        )
                        profileView.profileHandle.text = menuFragment.getText(R.string.game_handle_hint)
                        profileView.profileHandleIcon.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                profileView.resources,
                                R.drawable.ic_icon_edit,
                                null,
                            ),
                        )
                        val profileHandleContainer = profileView.profileHandleContainer
                        val handleConfiguration = currentProfile.getHandleConfiguration()
                        profileHandleContainer.visibility = if (handleConfiguration != null && handleConfiguration.isHandleRequired) View.VISIBLE else View.GONE
                    } else {
                        // With a handle, the description includes it, a controller icon is shown
                        // and the row is always visible.
                        profileView.contentDescription = resources.getString(
                            R.string.accessibility_select_profile_with_handle_formatter,
                            currentProfile.profileName,
                            currentProfile.fullHandle,
                        )
                        profileView.profileHandle.text = currentProfile.fullHandle
                        profileView.profileHandleIcon.setImageDrawable(
                            ResourcesCompat.getDrawable(
                                profileView.resources,
                                R.drawable.ic_icon_game_controller,
                                null,
                            ),
                        )
                        profileView.profileHandleContainer.visibility = View.VISIBLE
                    }
                    profileView.profileName.text = currentProfile.profileName
                    // Excluded from accessibility because the profile view's content description
                    // already announces the name.
                    profileView.profileName.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    profileView.pinLock.visibility = if (currentProfile.isProfilePinLocked) View.VISIBLE else View.GONE
                    // The button reads create or manage, using the same empty-handle test as the
                    // header.
                    menuFragment.binding.manageGameHandleButton.text =
                        menuFragment.getText(if (currentProfile.fullHandle.isNullOrEmpty()) R.string.menu_create_game_handle_button else R.string.menu_manage_game_handle_button)
                }
            }
            // Runs for every emission, including null lists or a null current profile, so the
            // overlay never stays up after profiles arrive.
            menuFragment.hideLoadingScreen()
        }

        private fun bindAboutGame(menuFragment: MenuFragment, aboutGame: MenuAboutGame) {
            menuFragment.binding.aboutDevice.deviceEsn.text =
                menuFragment.getString(R.string.label_help_esn, aboutGame.esn)

            menuFragment.binding.aboutDevice.ngpUserVer.text =
                menuFragment.getString(R.string.label_help_sdk_version, aboutGame.sdkVersion)

            menuFragment.binding.aboutDevice.gameAppVersion.text =
                menuFragment.getString(R.string.label_help_game_app_version, aboutGame.gameVersion)

            val buildVersion = aboutGame.gameBuildVersion
            // A null build version leaves that field's earlier text unchanged.
            if (buildVersion != null) {
                menuFragment.binding.aboutDevice.gameAppBuildVersion.text = menuFragment.getString(
                    R.string.label_help_game_build_version,
                    buildVersion,
                )
            }
        }

        /**
         * Returns true to consume the long press; the three fields are only made visible here and
         * are not hidden again in this code.
         */
        private fun onAboutGameLongClick(menuFragment: MenuFragment, view: View) = true.also {
            menuFragment.binding.aboutDevice.gameAppVersion.visibility = View.VISIBLE
            menuFragment.binding.aboutDevice.gameAppBuildVersion.visibility = View.VISIBLE
            menuFragment.binding.aboutDevice.deviceEsn.visibility = View.VISIBLE
        }

        private fun bindAchievementCount(
            achievementCountBinding: AchievementCountBinding,
            menuFragment: MenuFragment,
            count: AchievementCount,
        ) {
            // A total of 0 hides the group; for earned 3 and total 10, the group shows with both
            // numbers in its description and text.
            if (count.total > 0) {
                achievementCountBinding.achievementCountGroup.visibility = View.VISIBLE
                // ICU MessageFormat with a Map fills named arguments, here the earned and total
                // counts, for the spoken description.
                achievementCountBinding.achievementCountGroup.setContentDescription(
                    MessageFormat.format(
                        menuFragment.getString(R.string.achievement_count_label_with_count_a11y),
                        mapOf(
                            FetchMoreGamesBySectionParams.decode("") to count.earned,
                            FetchMoreGamesBySectionParams.decode("") to count.total,
                        ),
                    ),
                )
                // The visible label uses the same two counts, converted to strings, through the
                // app's phrase formatter.
                achievementCountBinding.achievementCount.text = AccessibilityPhraseFormatters.format(
                    R.string.achievement_count_unlock_over_total,
                    menuFragment.requireContext(),
                    FetchMoreGamesBySectionParams.decode("") to count.earned.toString(),
                    FetchMoreGamesBySectionParams.decode("") to count.total.toString(),
                )
            } else {
                achievementCountBinding.achievementCountGroup.visibility = View.GONE
            }
        }
    }
}
