package com.netflix.mediaclient.ui.identity

import android.os.Looper
import app.accounts.IdentityStatusResult
import app.session.SuggestedHandleStatus
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.ui.identity.IdentityViewModel.SuggestHandleState
import com.netflix.nfgsdk.internal.playeridentity.network.CheckHandleAvailabilityRequest
import com.netflix.nfgsdk.internal.playeridentity.network.SetHandleRequest
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The suggest button waits while a handle is suggested, and a fresh suggestion holds it back for the server's retry time. */
@RunWith(RobolectricTestRunner::class)
class IdentityViewModelTest {
    /** Hands out the suggestions that the test completes, and records which kind was asked for. */
    private class SuggestingRepository : IdentityRepository {
        val asked = mutableListOf<String>()
        var next = CompletableDeferred<IdentityStatusResult>()

        override suspend fun fetchSuggestedHandle(): IdentityStatusResult {
            asked.add("fresh")
            return next.await()
        }

        override suspend fun usePrefetchedSuggestedHandle(): IdentityStatusResult {
            asked.add("prefetched")
            return next.await()
        }

        override fun shouldShowSuggestHandleTooltip(): Boolean = false
        override fun suggestHandleTooltipShown() {}
        override suspend fun checkHandleAvailability(handle: String): CheckHandleAvailabilityRequest.Result = error("unused")
        override fun getProfilesList(callback: (Status, List<UserProfile>, UserProfile?) -> Unit) = error("unused")
        override suspend fun setHandle(handle: String): SetHandleRequest.Result = error("unused")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun suggestButtonWaitsForTheSuggestionAndTheRetryTime() {
        val repository = SuggestingRepository()
        val viewModel = IdentityViewModel(repository)

        // On opening: the prefetched suggestion fills the field and the button comes back at once.
        viewModel.suggestHandle(userInitiated = false, isHandleCreation = true)
        idle()
        assertEquals(SuggestHandleState.DISABLED, viewModel.suggestHandleState.value)
        repository.next.complete(IdentityStatusResult(SuggestedHandleStatus.SUCCESS, "player#1", 5_000))
        idle()
        assertEquals("player#1", viewModel.suggestedHandle.value)
        assertEquals(SuggestHandleState.ENABLED, viewModel.suggestHandleState.value)

        // Tapped: a fresh one is asked for; a failed one leaves the field as it was and the button
        // waits for the retry time that came back.
        repository.next = CompletableDeferred()
        viewModel.suggestHandle(userInitiated = true, isHandleCreation = true)
        repository.next.complete(IdentityStatusResult(SuggestedHandleStatus.ERROR, null, 3_000))
        idle()
        assertEquals("player#1", viewModel.suggestedHandle.value)
        assertEquals(SuggestHandleState.DISABLED, viewModel.suggestHandleState.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_900))
        assertEquals(SuggestHandleState.DISABLED, viewModel.suggestHandleState.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(SuggestHandleState.ENABLED, viewModel.suggestHandleState.value)

        assertEquals(listOf("prefetched", "fresh"), repository.asked)
    }
}
