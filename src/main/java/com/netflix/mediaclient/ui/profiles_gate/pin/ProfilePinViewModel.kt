/*
 * Turns the outcome of a profile PIN check into navigation events for the PIN screen.
 * selectProfile passes the profile and PIN to the repository and waits for its callback. On
 * success it emits NavigateToHandleCreationFlow when the returned profile has no handle, and Close
 * otherwise. On failure it emits ShowError carrying the status. cancelPinSelection emits Cancelled
 * without calling the repository.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import androidx.lifecycle.ViewModel
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.UserProfileUtils
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.SingleLiveEvent

class ProfilePinViewModel(private val repository: IProfilePinRepository) : ViewModel() {
    /**
     * Backing event holder; navigateTo returns this same instance, so observers of navigateTo see
     * every value set here.
     */
    private val navigateEvents: SingleLiveEvent<Event> = SingleLiveEvent()

    val navigateTo: SingleLiveEvent<Event>
        get() = this.navigateEvents

    sealed class Event {
        object Close : Event()

        data class ShowError(val status: Status) : Event() {
            override fun toString(): String {
                // Builds the text from toStringPrefix, which the companion's init fills, and then
                // the status and a closing parenthesis.
                return toStringPrefix + status + ')'
            }

            companion object {
                private lateinit var statusParamName: String
                private lateinit var toStringPrefix: String

                init {
                    // Sets the shared decodeState before decoding, so decode skips its
                    // state-dependent branch while these fields are filled.
                    ProfilePinViewModelFactory.decodeState = 5474
                    initStrings(false)
                }

                // Fills the decoded string fields.
                fun initStrings(z: Boolean) {
                    // Passing true only repeats the fill. Decode output then depends only on its
                    // input, so the fields end with the same values.
                    if (z) {
                        initStrings(false)
                    }
                    statusParamName = ProfilePinViewModelFactory.decode("")
                    toStringPrefix = ProfilePinViewModelFactory.decode("")
                }
            }
        }

        object Cancelled : Event()

        object Loading : Event()

        object NavigateToHandleCreationFlow : Event()

    }

    fun cancelPinSelection() {
        this.navigateEvents.value = Event.Cancelled
    }

    fun selectProfile(profile: String, enteredPin: String) {
        // The result arrives through this callback, and each branch below sets exactly one event.
        this.repository.selectProfile(profile, enteredPin) { status: Status, userProfile: UserProfile? ->
            if (status.isSucceeded()) {
                val value: Event
                // A successful result with a null profile also ends in Close.
                if (userProfile != null && UserProfileUtils.isHandleMissing(userProfile)) {
                    value = Event.NavigateToHandleCreationFlow
                } else {
                    value = Event.Close
                }
                this.navigateEvents.value = value
            } else {
                this.navigateEvents.value = Event.ShowError(status)
            }
            // Returns Unit as the callback's result.
            Unit
        }
    }

    companion object {
        private lateinit var enteredPinParamName: String
        private lateinit var profileParamName: String
        private lateinit var repositoryParamName: String

        init {
            // Same shared-state setup as in ShowError's companion, done before this companion
            // decodes its own names.
            ProfilePinViewModelFactory.decodeState = 5474
            initStrings(false)
        }

        // Fills the decoded string fields.
        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            profileParamName = ProfilePinViewModelFactory.decode("")
            enteredPinParamName = ProfilePinViewModelFactory.decode("")
            repositoryParamName = ProfilePinViewModelFactory.decode("")
        }
    }
}
