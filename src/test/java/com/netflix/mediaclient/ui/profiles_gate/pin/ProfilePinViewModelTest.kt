/*
 * Feeds ProfilePinViewModel three profile selections through a repository that answers at once
 * with a status and a profile, both of which the test changes between calls. Each call sets
 * navigateTo before it returns, since the test reads it right away without running the looper. A
 * failed status gives ShowError, success with a profile without a handle goes to handle creation,
 * and success with a handle closes the dialog.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import app.activity.AgentRegistry
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.HandleConfiguration
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After the PIN is checked, the dialog closes, goes on to create the handle, or shows the failure. */
@RunWith(RobolectricTestRunner::class)
class ProfilePinViewModelTest {
    /** Answers each selection with [status] and [profile], and records the PIN it was handed. */
    private class AnsweringRepository(var status: Status, var profile: UserProfile?) : IProfilePinRepository {
        /**
         * The PINs in the order they were handed over, the failing one included.
         */
        val pins = mutableListOf<String>()

        override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {
            pins.add(pin)
            // Called synchronously, so the view model sets its event inside selectProfile.
            onResponse(status, profile)
        }
    }

    /**
     * Only fullHandle differs between the profiles the test uses: null, or a handle already set.
     */
    private fun profile(handle: String?): UserProfile = UserProfile("profile-1").apply {
        fullHandle = handle
        handleConfiguration = HandleConfiguration(3, 16, "[a-z]+", true)
    }

    @Test
    fun selectionLeadsToCloseHandleCreationOrError() {
        val repository = AnsweringRepository(AgentRegistry.PIN_INVALID, null)
        val viewModel = ProfilePinViewModel(repository)

        viewModel.selectProfile("profile-1", "0000")
        // A failed check reports the repository's status unchanged.
        assertEquals(ProfilePinViewModel.Event.ShowError(AgentRegistry.PIN_INVALID), viewModel.navigateTo.value)

        repository.status = AgentRegistry.OK
        repository.profile = profile(handle = null)
        viewModel.selectProfile("profile-1", "1234")
        // The PIN was accepted, but the profile has no handle yet, so the flow moves on to create
        // one.
        assertEquals(ProfilePinViewModel.Event.NavigateToHandleCreationFlow, viewModel.navigateTo.value)

        repository.profile = profile(handle = "player#1234")
        viewModel.selectProfile("profile-1", "1234")
        // The profile already has a handle, so there is nothing more to do and the dialog closes.
        assertEquals(ProfilePinViewModel.Event.Close, viewModel.navigateTo.value)

        // Each PIN reaches the repository exactly as it was given, once per selection.
        assertEquals(listOf("0000", "1234", "1234"), repository.pins)
    }
}
