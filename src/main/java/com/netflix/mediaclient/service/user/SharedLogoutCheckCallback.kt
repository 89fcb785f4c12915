/*
 * Decides whether this app must clear its local data because another app signed out through the
 * shared NGP store. isResponseValid rejects missing blobs and blobs this app wrote itself.
 * onNgpStoreReadDone compares the shared sign-out time in the blob with the sign-out time saved in
 * preferences. It resumes the continuation with true only when the shared time is newer, after
 * updating and clearing preferences.
 */
package com.netflix.mediaclient.service.user

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.PreferenceReader
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.LogoutStoreBlob
import com.netflix.nfgsdk.internal.storage.NgpStoreApi.NgpStoreReadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Handler for the shared logout data read from the NGP store.
 */
class SharedLogoutCheckCallback(
    private val userAgent: UserAgentImpl,
    private val continuation: Continuation<Boolean>,
) : NgpStoreReadCallback {

    override fun isResponseValid(response: Any?): Boolean {
        val logoutStore = response as LogoutStoreBlob?
        // Ignore requests originating in current app
        return logoutStore != null && userAgent.appContext.packageName != logoutStore.writer
    }

    override fun onNgpStoreReadDone(response: Any?) {
        val logoutStore = response as LogoutStoreBlob?
        val context = userAgent.appContext
        val signOutTime = PreferenceReader.getLong(
            context,
            signOutTimePrefKey,
            0L
        )
        Log.info(logTag, checkMessage, context.packageName, logoutStore, signOutTime)
        // A missing blob counts as time 0, which always leads to keeping the data.
        val storedSignOutTime = if (logoutStore != null) logoutStore.sharedSignOutTime else 0L
        // Example: saved 1000 and stored 1500 means data is cleared. Saved 1500 and stored 1500,
        // or a stored time of 0 or less, means data is kept.
        val shouldClearData = if (logoutStore == null || storedSignOutTime <= 0L || signOutTime >= storedSignOutTime) {
            Log.verbose(logTag2, userAgent.appContext.packageName + noSignOutSuffix)
            false
        } else {
            Log.info(logTag, clearingMessage, context.packageName)
            PreferenceReader.putLong(context, signOutTimePrefKey, System.currentTimeMillis())
            PreferenceReader.clear(context)
            true
        }
        // Each call resumes the continuation once with the decision, on both branches.
        continuation.resume(shouldClearData)

    }

    private val logTag2 by lazy {
        StringDecoder3.decode("")
    }
    private val noSignOutSuffix by lazy {
        StringDecoder3.decode("")
    }
    private val logTag by lazy {
        StringDecoder3.decode("")
    }
    private val checkMessage by lazy {
        StringDecoder3.decode("")
    }
    private val clearingMessage by lazy {
        StringDecoder3.decode("")
    }
    private val signOutTimePrefKey by lazy {
        StringDecoder3.decode("")
    }
}
