/*
 * Shows a game achievements screen with an earned-over-total count, a full list and horizontal
 * unlocked and locked sublists, each fed by a LiveData stream from AchievementsViewModel.
 * onCreateView builds the view binding by hand and gets a view model scoped to the activity, built
 * by a repository-backed factory. It then registers observers, fetches only on a fresh creation
 * and always reports the current connectivity. Loading events dim and disable the lists, state
 * updates push data into Epoxy controllers and show or hide headers and the offline banner. Recent
 * achievement ids reach the fragment through its arguments bundle, under a key the companion sets
 * up when it is initialised.
 */
package com.netflix.mediaclient.ui.achievements

import android.icu.text.MessageFormat
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.epoxy.EpoxyRecyclerView
import com.netflix.games.progression.achievements.uiInfra.api.models.AchievementCount
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.widget.NetflixImageView
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.mediaclient.util.NetworkUtils
import com.netflix.nfgsdk.R
import logging.LogTagProvider
import databinding.FragmentAchievementsBinding
import databinding.ListTitleBinding
import achievements.AchievementsRepoProvider

class AchievementsFragment : NetflixFragment() {
    private lateinit var binding: FragmentAchievementsBinding
    private var loadingView: ProgressBar? = null
    private lateinit var viewModel: AchievementsViewModel
    /**
     * Created once per fragment instance. The factory below only uses it when the activity's
     * ViewModelStore has no AchievementsViewModel yet; otherwise the existing view model and its
     * own repository are kept.
     */
    private val dataStore = AchievementsRepoProvider.createRepo()
    /**
     * Rebuilt from the arguments on every onCreateView and null when the bundle holds no list. It
     * is handed to the full-list and unlocked controllers but not to the locked one.
     */
    private var recentAchievementIds: HashSet<String>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast requires arguments to be set, as newInstance does; a fragment created without
        // arguments throws here.
        recentAchievementIds = getRecentAchievementIds(arguments as Bundle)?.toHashSet()
        val view = inflater.inflate(R.layout.achievements_fragment, container, false)
        // Required views are looked up one by one; the id of the first missing one ends up in the exception below
        var missingId = R.id.achievement_count
        // Only the count, trophy, back button, body and centered logo are mandatory. Every other
        // view may be missing from the layout and is stored as null, which is why later code
        // reaches them with ?. calls.
        val achievementCount = ViewBindings.findChildViewById<NetflixTextView>(view, missingId)
        if (achievementCount != null) {
            missingId = R.id.achievement_count_trophy
            if (ViewBindings.findChildViewById<NetflixImageView>(view, missingId) != null) {
                // Optional: a null here does not abort, and setupAllAchievementsList then skips
                // the full list entirely.
                val allAchievementsRecyclerView =
                    ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.all_achievements_recycler_view)
                missingId = R.id.back_button
                val backButton = ViewBindings.findChildViewById<NetflixImageView>(view, missingId)
                if (backButton != null) {
                    missingId = R.id.body
                    if (ViewBindings.findChildViewById<NetflixTextView>(view, missingId) != null) {
                        missingId = R.id.centered_logo
                        if (ViewBindings.findChildViewById<NetflixImageView>(view, missingId) != null) {
                            // The same text view is passed as both root and title, because the
                            // list title layout consists of that single view.
                            val listTitleLocked =
                                ViewBindings.findChildViewById<View>(view, R.id.list_title_locked)?.let {
                                    val title = it as NetflixTextView
                                    ListTitleBinding(title, title)
                                }
                            val listTitleUnlocked =
                                ViewBindings.findChildViewById<View>(view, R.id.list_title_unlocked)?.let {
                                    val title = it as NetflixTextView
                                    ListTitleBinding(title, title)
                                }
                            val lockedAchievementsRecyclerView =
                                ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.locked_achievements_recycler_view)
                            val offlineGroup =
                                ViewBindings.findChildViewById<LinearLayout>(view, R.id.offline_group)
                            // Assumes the inflated layout's root is a NestedScrollView; any other
                            // root type throws ClassCastException here.
                            val root = view as NestedScrollView
                            val sublistTitlesContainer =
                                ViewBindings.findChildViewById<FrameLayout>(view, R.id.sublist_titles_container)
                            val unlockedAchievementsRecyclerView =
                                ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.unlocked_achievements_recycler_view)
                            binding = FragmentAchievementsBinding(
                                root,
                                achievementCount,
                                allAchievementsRecyclerView,
                                backButton,
                                listTitleLocked,
                                listTitleUnlocked,
                                lockedAchievementsRecyclerView,
                                offlineGroup,
                                sublistTitlesContainer,
                                unlockedAchievementsRecyclerView
                            )
                            // Looked up with plain findViewById, so it may be null; the event
                            // handler only touches it through ?.
                            loadingView = root.findViewById(R.id.loading_view)

                            // Scoping to the activity lets the view model and its LiveData values
                            // outlive this view. If no activity is attached, viewModel stays unset
                            // and the observer setup below throws on access.
                            activity?.let {
                                val factory = AchievementsViewModelFactory(dataStore)
                                viewModel = ViewModelProvider(it, factory).get(AchievementsViewModel::class.java)
                            }

                            // Routes through the activity's back dispatcher, so the button behaves
                            // the same as the system back action.
                            binding.backButton.setOnClickListener {
                                requireActivity().onBackPressedDispatcher.onBackPressed()
                            }

                            // These calls must follow the assignment of binding and viewModel.
                            // Every observer is tied to viewLifecycleOwner, so it is removed when
                            // the view is destroyed and added again on the next onCreateView.
                            observeNavigation()
                            observeAchievementCount()
                            setupAllAchievementsList()
                            setupSubLists()

                            // After recreation the activity-scoped view model still holds its data
                            // and LiveData replays the last value to the new observers, so a
                            // second fetch is skipped.
                            if (savedInstanceState == null) {
                                viewModel.fetchAchievements()
                            }
                            // Runs on every view creation, passing true when the network is
                            // unavailable, so the offline flag matches the device's current state.
                            onNetworkChange()
                            return binding.root
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of the first required id that
        // was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(GlowShadowItemDecoration.decodeString("") + resourceName)
    }

    /**
     * Loading and Loaded must stay mirror images: each sets alpha, enabled state and spinner
     * visibility on the same four views, and the last event received decides the UI.
     */
    private fun observeNavigation() {
        viewModel.navigateTo.observe(viewLifecycleOwner) { event ->
            when (event) {
                AchievementsViewModel.Event.Loading -> {
                    binding.allAchievementsRecyclerView?.alpha = 0.4f
                    binding.allAchievementsRecyclerView?.isEnabled = false
                    binding.unlockedAchievementsRecyclerView?.alpha = 0.4f
                    binding.unlockedAchievementsRecyclerView?.isEnabled = false
                    binding.lockedAchievementsRecyclerView?.alpha = 0.4f
                    binding.lockedAchievementsRecyclerView?.isEnabled = false
                    binding.sublistTitlesContainer?.alpha = 0.4f
                    binding.sublistTitlesContainer?.isEnabled = false
                    loadingView?.visibility = View.VISIBLE
                }
                AchievementsViewModel.Event.Loaded -> {
                    binding.allAchievementsRecyclerView?.alpha = 1f
                    binding.allAchievementsRecyclerView?.isEnabled = true
                    binding.unlockedAchievementsRecyclerView?.alpha = 1f
                    binding.unlockedAchievementsRecyclerView?.isEnabled = true
                    binding.lockedAchievementsRecyclerView?.alpha = 1f
                    binding.lockedAchievementsRecyclerView?.isEnabled = true
                    binding.sublistTitlesContainer?.alpha = 1f
                    binding.sublistTitlesContainer?.isEnabled = true
                    loadingView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The count text is refreshed on every emission, including the replayed value after
     * recreation.
     */
    private fun observeAchievementCount() {
        viewModel.achievementCount.observe(viewLifecycleOwner) { state ->
            updateCountText(state)
        }
    }

    /**
     * Without the full list in the layout, neither the controller, its decoration, the titles
     * controller nor the observer is created.
     */
    private fun setupAllAchievementsList() {
        val recyclerView = binding.allAchievementsRecyclerView ?: return
        val controller = AchievementsEpoxyController(
            requireContext(),
            recentAchievementIds,
            true
        )
        recyclerView.adapter = controller.adapter
        recyclerView.addItemDecoration(GlowShadowItemDecoration(requireContext()))

        // Only attached when the titles container exists in the layout; it is given both the
        // container and the full list's controller.
        binding.sublistTitlesContainer?.let { container ->
            SublistTitlesController(
                container,
                controller,
            ).attach(recyclerView)
        }

        // A second observer on this same stream is registered in setupSubLists, and both run on
        // every emission.
        viewModel.allAchievements.observe(viewLifecycleOwner) { state ->
            bindAllList(controller, recyclerView, state)
        }
    }

    private fun setupSubLists() {
        // Registered whether or not the full list exists, so the offline banner still follows
        // allAchievements in layouts without that list.
        binding.offlineGroup?.let { layout ->
            viewModel.allAchievements.observe(viewLifecycleOwner) { state ->
                updateOfflineVisibility(layout, state)
            }
        }

        binding.listTitleUnlocked?.title?.apply {
            text = getString(R.string.achievement_list_title_unlocked)
            contentDescription = getString(R.string.achievement_list_title_unlocked_a11y)
        }

        binding.listTitleLocked?.title?.apply {
            text = getString(R.string.achievement_list_title_locked)
            contentDescription = getString(R.string.achievement_list_title_locked_a11y)
        }

        binding.unlockedAchievementsRecyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val controller = AchievementsEpoxyController(
                requireContext(),
                recentAchievementIds
            )
            rv.adapter = controller.adapter
            rv.addItemDecoration(GlowShadowItemDecoration(requireContext()))

            viewModel.unlockedAchievements.observe(viewLifecycleOwner) { state ->
                bindUnlockedList(controller, rv, state)
            }
        }

        binding.lockedAchievementsRecyclerView?.let { rv ->
            rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Unlike the other two lists, the locked list gets no recent ids and no
            // GlowShadowItemDecoration.
            val controller = AchievementsEpoxyController(
                requireContext()
            )
            rv.adapter = controller.adapter

            viewModel.lockedAchievements.observe(viewLifecycleOwner) { state ->
                bindLockedList(controller, rv, state)
            }
        }
    }

    /**
     * Resolved on the first call from updateVisibility, so it needs attached resources at that
     * time. TypedValue.float reads the raw data as a float, so the resource must hold a float
     * value even though it is declared as an integer.
     */
    private val offlineOpacity: Float by lazy {
        val typedValue = TypedValue()
        resources.getValue(R.integer.achievement_card_offline_opacity, typedValue, true)
        typedValue.float
    }

    /**
     * Public so that the host can call it again when connectivity changes; each call sends the
     * current offline flag to the view model.
     */
    fun onNetworkChange() {
        viewModel.handleNetworkChange(!NetworkUtils.isNetworkAvailable(activity))
    }

    /**
     * Example: with an empty list, the header and the list are both hidden. With items while
     * offline, both are shown and only the header fades to offlineOpacity. The header's alpha is
     * set even when it is hidden, and the Loading and Loaded handler also writes the titles
     * container's alpha, so the later write wins.
     */
    private fun updateVisibility(state: AchievementsState, recyclerView: RecyclerView?, header: View?) {
        header?.apply {
            isVisible = state.achievements.isNotEmpty()
            alpha = if (state.offline) offlineOpacity else ALPHA_ENABLED
        }
        recyclerView?.isVisible = state.achievements.isNotEmpty()
    }

    companion object : LogTagProvider(GlowShadowItemDecoration.decodeString("")) {
        const val TAG = ""

        /**
         * Assigned in the init block below, which runs when the companion is first initialised, so
         * the key is set before newInstance or getRecentAchievementIds can read it.
         */
        private lateinit var recentIdsKey: String
        init {
            initKeys()
        }

        /**
         * Declared as extensions on the fragment inside the companion so that they can reach its
         * private binding. When total is 0 the view is hidden and its old text stays; for earned 3
         * and total 10, both the visible text and the accessibility description are filled from
         * their own ICU patterns with the same two named arguments.
         */
        private fun AchievementsFragment.updateCountText(state: AchievementCount) {
            binding.achievementCount.run {
                isVisible = state.total > 0
                if (isVisible) {
                    text = MessageFormat.format(
                        getString(R.string.achievement_count_unlock_over_total),
                        mapOf(
                            GlowShadowItemDecoration.decodeString("") to state.earned,
                            GlowShadowItemDecoration.decodeString("") to state.total
                        )
                    )
                    contentDescription = MessageFormat.format(
                        getString(R.string.achievement_count_unlock_over_total_a11y),
                        mapOf(
                            GlowShadowItemDecoration.decodeString("") to state.earned,
                            GlowShadowItemDecoration.decodeString("") to state.total
                        )
                    )
                }
            }
        }

        /**
         * The three bind helpers differ only in which header they pass, so the full list toggles
         * the titles container and each sublist toggles its own title.
         */
        private fun AchievementsFragment.bindAllList(
            controller: AchievementsEpoxyController,
            recyclerView: EpoxyRecyclerView,
            state: AchievementsState
        ) {
            controller.setData(state)
            updateVisibility(state, recyclerView, binding.sublistTitlesContainer)
        }

        private fun AchievementsFragment.bindUnlockedList(
            controller: AchievementsEpoxyController,
            recyclerView: EpoxyRecyclerView,
            state: AchievementsState
        ) {
            controller.setData(state)
            updateVisibility(state, recyclerView, binding.listTitleUnlocked?.title)
        }

        private fun AchievementsFragment.bindLockedList(
            controller: AchievementsEpoxyController,
            recyclerView: EpoxyRecyclerView,
            state: AchievementsState
        ) {
            controller.setData(state)
            updateVisibility(state, recyclerView, binding.listTitleLocked?.title)
        }

        /**
         * The banner is shown exactly while the state is flagged offline, whether or not there are
         * achievements.
         */
        private fun AchievementsFragment.updateOfflineVisibility(layout: LinearLayout, state: AchievementsState) {
            layout.isVisible = state.offline
        }

        private const val ALPHA_ENABLED = 1f

        /**
         * A null list is still stored under the key, and reading it back yields null, which leaves
         * recentAchievementIds null.
         */
        fun newInstance(recentAchievementIds: ArrayList<String>? = null) = AchievementsFragment().apply {
            arguments = Bundle().apply { putStringArrayList(recentIdsKey, recentAchievementIds) }
        }

        private fun getRecentAchievementIds(bundle: Bundle) =
            bundle.getStringArrayList(recentIdsKey)

        /**
         * Sets the bundle key that newInstance and getRecentAchievementIds both depend on; the
         * companion's init block runs it once.
         */
        fun initKeys(test: Boolean = false) {
            if (test) {
                initKeys()
            }
            recentIdsKey = GlowShadowItemDecoration.decodeString("")
        }
    }
}
