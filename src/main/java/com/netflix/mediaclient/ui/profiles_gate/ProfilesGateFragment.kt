/*
 * Shows a gate screen listing the user's profiles as clickable cards and passes the chosen profile
 * to a view model shared with the host activity. onCreateView checks the layout, builds the
 * binding, starts observing the view model's profile list, asks it to fetch and shows a progress
 * bar. Each delivered list goes to handleResponse, which hides the progress bar and rebuilds the
 * cards inside a Flow helper, with avatar, handle, pin-lock icon and accessibility text. Tapping a
 * card logs a select-profile session and hands the profile to the view model.
 */
package com.netflix.mediaclient.ui.profiles_gate

import accessibility.AccessibilityPhraseFormatters
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.netflix.cl.Logger
import com.netflix.cl.model.event.session.command.SelectProfileCommand
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserLocaleConfigProvider
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.AccessibilityUtils
import com.netflix.mediaclient.ui.NetflixFragment
import com.netflix.mediaclient.ui.widget.NetflixTextView
import com.netflix.nfgsdk.R
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionListener
import com.netflix.nfgsdk.internal.qoe.api.navigation.RenderCompletionReason
import databinding.ProfilesGateBinding
import java.util.Locale
import navigation.session.NavigationSessionEnder

class ProfilesGateFragment : NetflixFragment() {
    /**
     * Stays null if the fragment has no activity when its view is created; every later call
     * through it is then skipped.
     */
    private var viewModel: ProfilesGateViewModel? = null
    private var progressBar: ProgressBar? = null
    /**
     * Set only between a successful onCreateView and onDestroyView.
     */
    private var _binding: ProfilesGateBinding? = null

    /**
     * Throws if read outside that window, so only view callbacks may use it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.profiles_gate_layout, container, false)
        // Id of the child being looked up; its name is reported when the child is missing
        var missingId = R.id.constraintLayoutRoot
        // Each required child is looked up in order, and missingId is updated before each lookup
        // so the exception below names the first one not found.
        val constraintLayoutRoot = ViewBindings.findChildViewById<ConstraintLayout>(view, missingId)
        if (constraintLayoutRoot != null) {
            missingId = R.id.profilesFlow
            val profilesFlow = ViewBindings.findChildViewById<Flow>(view, missingId)
            if (profilesFlow != null) {
                // The layout's root must be a NestedScrollView, or this cast throws.
                val root = view as NestedScrollView
                missingId = R.id.textView2
                // textView2 is only required to exist; it is not kept in the binding.
                if (ViewBindings.findChildViewById<NetflixTextView>(view, missingId) != null) {
                    _binding = ProfilesGateBinding(root, constraintLayoutRoot, profilesFlow)
                    progressBar = binding.root.findViewById(R.id.loading_view)
                    val activity = activity
                    if (activity != null) {
                        // Scoped to the activity, so the same view model instance is returned to
                        // this fragment when its view is recreated.
                        viewModel = ViewModelProvider(activity, ProfilesGateViewModelFactory())
                            .get(ProfilesGateViewModel::class.java)
                    }
                    // Tied to the view lifecycle, so the observer is removed in step with the
                    // binding being cleared and handleResponse never runs without a view.
                    viewModel?.profiles?.observe(viewLifecycleOwner) {
                        handleResponse(it)
                    }
                    viewModel?.fetchProfilesList()
                    // The list arrives through the observer, so the progress state set here is
                    // what shows until handleResponse runs.
                    showProgress(true)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(ProfilesGateActivity.decodeString("") + resourceName)
    }

    fun handleResponse(profiles: List<UserProfile>?) {
        // A null list only hides the progress bar and leaves any cards already shown.
        showProgress(false)
        profiles?.let {
            val constraintSet = binding.constraintLayoutRoot
            // Removes cards from an earlier list so a repeated delivery replaces cards instead of
            // adding duplicates.
            binding.profilesFlow.referencedIds.forEach { constraintSet.removeView(constraintSet.findViewById<ProfileView>(it)) }
            // Cards appear in Flow in list order because each id is stored at its profile's index.
            val viewIds = IntArray(profiles.size)
            val userLocaleManager = UserLocaleConfigProvider.getInstance(binding.root.context)
            val context: android.content.Context = binding.root.context
            val locale: Locale = userLocaleManager.resolveLocale().locale
            // Resources resolved in the user's locale
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            val localContext = context.createConfigurationContext(config)
            // Position and count feed the description; for three profiles the second card gets 2
            // and 3.
            profiles.forEachIndexed { index, userProfile ->
                val profileCard = ProfileView(binding.root.context).apply {
                    id = View.generateViewId()
                    avatar.showImage(
                        userProfile.avatarUrl,
                        renderCompletionListener = object :
                            RenderCompletionListener {
                            override fun onRenderEnded(renderCompletionReason: RenderCompletionReason) {
                                activity?.let { NavigationSessionEnder.endRenderSession(it, renderCompletionReason) }
                            }
                        }
                    )
                    // A null or empty handle hides the whole handle row.
                    if (!userProfile.fullHandle.isNullOrEmpty()) {
                        profileHandle.text = userProfile.fullHandle
                        profileHandleIcon.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.ic_icon_game_controller,
                                null
                            )
                        )
                        profileHandleContainer.isVisible = true
                    } else {
                        profileHandleContainer.isVisible = false
                    }
                    profileName.text = userProfile.profileName
                    // The card's own content description already carries the name, so the text
                    // view is kept out of accessibility on its own.
                    profileName.importantForAccessibility =
                        View.IMPORTANT_FOR_ACCESSIBILITY_NO;
                    pinLock.visibility =
                        if (userProfile.isProfilePinLocked) View.VISIBLE else View.INVISIBLE
                    viewIds[index] = id
                    setOnClickListener {
                        selectProfile(userProfile, it)
                    }
                    with(AccessibilityUtils) {
                        this@apply.modifyAccessibilityPhrases(
                            clickActionPhrase = localContext.resources.getString(
                                R.string.accessibility_profile_item_selection_action_phrase
                            )
                        )
                    }
                    val descriptionContext = requireContext()
                    // A present handle outranks a required one; e.g. no handle, handle required
                    // and pin-locked picks the create-handle-and-pinlock phrase.
                    val stringId = if (!userProfile.fullHandle.isNullOrEmpty()) {
                        if (userProfile.isProfilePinLocked) {
                            R.string.accessibility_unselected_profile_item_with_handle_and_pinlock
                        } else {
                            R.string.accessibility_unselected_profile_item_with_handle
                        }
                    } else if (userProfile.handleConfiguration?.isHandleRequired == true) {
                        if (userProfile.isProfilePinLocked) {
                            R.string.accessibility_unselected_profile_item_with_create_handle_and_pinlock
                        } else {
                            R.string.accessibility_unselected_profile_item_with_create_handle
                        }
                    } else if (userProfile.isProfilePinLocked) {
                        R.string.accessibility_unselected_profile_item_with_pinlock
                    } else {
                        R.string.accessibility_unselected_profile_item
                    }
                    contentDescription = AccessibilityPhraseFormatters.fillAccessibilityPhrase(
                        stringId,
                        descriptionContext,
                        ProfilesGateActivity.decodeString("") to (index + 1).toString(),
                        ProfilesGateActivity.decodeString("") to profiles.size.toString(),
                        ProfilesGateActivity.decodeString("") to userProfile.profileName,
                        ProfilesGateActivity.decodeString("") to userProfile.fullHandle
                    )
                }

                constraintSet.addView(profileCard)
            }
            // Assigned after all cards are added, since Flow places only views whose ids it
            // references.
            binding.profilesFlow.referencedIds = viewIds
        }
    }

    private fun ProfilesGateFragment.selectProfile(
        userProfile: UserProfile,
        it: View
    ) {
        // Logs the profile name and its pin-lock flag.
        Log.debug(
            ProfilesGateActivity.decodeString(""),
            "${ProfilesGateActivity.decodeString("")}${userProfile.profileName}:${userProfile.isProfilePinLocked}"
        )
        // The session is started and ended at once, recording the tap as a single event.
        Logger.endSession(Logger.startSession(SelectProfileCommand()))
        // Selection does nothing if no view model was obtained.
        viewModel?.selectProfile(userProfile)
    }

    fun showProgress(showProgress: Boolean) {
        // Cards and progress bar are shown alternately, never both.
        binding.constraintLayoutRoot.isVisible = !showProgress
        // If the layout has no loading_view, only the card area is toggled.
        progressBar?.isVisible = showProgress
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the destroyed view; binding
        // throws after this.
        _binding = null
    }

    companion object {
        const val TAG = ""

        fun newInstance(): ProfilesGateFragment = ProfilesGateFragment()
    }
}
