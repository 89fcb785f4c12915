/*
 * Drives one SdkAuthViewModel through three logins against a fake repository whose answers the
 * test changes between calls. The fake calls each callback at once on the calling thread, and
 * lastEvent runs the main looper before reading navigateTo, so whatever the view model posts from
 * those callbacks is visible. The steps share the view model and the repository, so their order
 * matters: a failed login, a login whose profile refresh fails, then one where both succeed.
 */
package com.netflix.mediaclient.ui.auth

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.activity.AgentRegistry
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.user.LoginParams
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel.AuthFlow
import com.netflix.mediaclient.ui.auth.SdkAuthViewModel.Event
import com.netflix.nfgsdk.internal.graphql.data.NgpLoginConfigurationQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Signing in goes from the login form to the profiles gate, and back to the form with the failure. */
@RunWith(RobolectricTestRunner::class)
class SdkAuthViewModelTest {
    /** Answers a login with [loginStatus] and the refresh of the profiles after it with [refreshStatus]. */
    private class AnsweringRepository(var loginStatus: Status, var refreshStatus: Status) : AuthRepository {
        /**
         * Counts refreshProfiles calls, so the test can show that a failed login never goes on to
         * refresh.
         */
        var refreshes = 0

        /**
         * Answers synchronously, so the view model handles the status before login() returns.
         */
        override fun login(loginParams: LoginParams, handleLoginResponse: (Status) -> Unit) = handleLoginResponse(loginStatus)

        override fun refreshProfiles(onResponse: (Status) -> Unit) {
            refreshes++
            onResponse(refreshStatus)
        }

        /**
         * Stubs for the rest of the repository; none of them ever invokes its callback.
         */
        override fun loggedInsStatusFlow(): Flow<Boolean> = emptyFlow()
        override fun fetchLoginConfig(onResponse: (Status, NgpLoginConfigurationQuery.Data?) -> Unit) {}
        override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {}
        override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?) -> Unit) {}
    }

    private val params = LoginParams("player@example.com", "secret", null, null, true, 0, null, null, 0)

    private fun lastEvent(viewModel: SdkAuthViewModel): Event? {
        // Runs everything queued on the main looper, so an event posted from a callback has landed
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.navigateTo.value
    }

    @Test
    fun loginGoesToProfilesGateOnlyWhenLoginAndRefreshSucceed() {
        val repository = AnsweringRepository(AgentRegistry.LOGIN_ACCOUNT_NOT_FOUND, AgentRegistry.OK)
        val viewModel = SdkAuthViewModel(repository, SavedStateHandle())

        viewModel.login(params)
        // A failed login reports its own status under the LOGIN flow, leaves finishing allowed and
        // never asks for a refresh.
        assertEquals(Event.ShowError(AuthFlow.LOGIN, AgentRegistry.LOGIN_ACCOUNT_NOT_FOUND), lastEvent(viewModel))
        assertFalse(viewModel.finishSuppressed.get())
        assertEquals(0, repository.refreshes)

        repository.loginStatus = AgentRegistry.OK
        repository.refreshStatus = AgentRegistry.PROFILE_REQUEST_FAILED
        viewModel.login(params)
        // The login succeeded, but the refresh failed: the error still belongs to the LOGIN flow
        // and carries the refresh's status.
        assertEquals(Event.ShowError(AuthFlow.LOGIN, AgentRegistry.PROFILE_REQUEST_FAILED), lastEvent(viewModel))
        assertFalse(viewModel.finishSuppressed.get())

        repository.refreshStatus = AgentRegistry.OK
        viewModel.login(params)
        assertEquals(Event.NavigateTo(AuthFlow.PROFILES_GATE), lastEvent(viewModel))
        assertTrue(viewModel.finishSuppressed.get())
        // Two refreshes: the second and third logins each refreshed once, and the first never got
        // that far.
        assertEquals(2, repository.refreshes)
    }
}
