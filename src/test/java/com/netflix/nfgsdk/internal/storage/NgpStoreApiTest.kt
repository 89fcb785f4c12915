package com.netflix.nfgsdk.internal.storage

import app.agent.UserSessionAgent
import com.netflix.mediaclient.service.NetflixPlatformImpl
import com.netflix.nfgsdk.internal.GameAppContext
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The store that the maker's apps share: a read settles on this app's own copy when no other app answers. */
@RunWith(RobolectricTestRunner::class)
class NgpStoreApiTest {
    /** Waits for the answer that a read settles on. */
    private class Answer(private val valid: (Any?) -> Boolean = { it != null }) : NgpStoreApi.NgpStoreReadCallback {
        private val done = CountDownLatch(1)
        var response: Any? = null

        override fun isResponseValid(response: Any?): Boolean = valid(response)

        override fun onNgpStoreReadDone(response: Any?) {
            this.response = response
            done.countDown()
        }

        fun await(): Any? {
            assertTrue(done.await(5, TimeUnit.SECONDS))
            return response
        }
    }

    @Test
    fun aReadAnswersWithThisAppsOwnCopyOfThatStoreOnly() {
        // The registry of a platform whose session agent (which keeps the list of revoked apps) has
        // not started yet, as at the start of the SDK.
        val platform = NetflixPlatformImpl(GameAppContext.from(RuntimeEnvironment.getApplication())) { context ->
            listOf(UserSessionAgent(context, listOf("user"), Dispatchers.IO, Dispatchers.Default))
        }
        val store = platform.getAgentRegistry().ngpStoreApi

        store.writeSsoStore(NgpStoreApi.NgpSsoStoreBlob().apply { ssoToken = "token-1"; creationTimeInMs = 42L; writer = "game" })

        val sso = Answer()
        store.readSsoStore(sso)
        val blob = sso.await() as NgpStoreApi.NgpSsoStoreBlob
        assertEquals("token-1", blob.ssoToken)
        assertEquals(42L, blob.creationTimeInMs)

        // Another store has no copy: the read settles on nothing.
        val deviceId = Answer()
        store.readDeviceIdStore(deviceId)
        assertNull(deviceId.await())
    }
}
