package com.netflix.mediaclient.service.user

import app.net.LoginDefaults
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Hands the single sign-on blob read from the shared store (or null) to the coroutine that waits for it. */
class ChildObjectAdapter(private val continuation: Continuation<NgpStoreApi.NgpSsoStoreBlob?>) : LoginDefaults {
    override fun accept(blob: NgpStoreApi.NgpSsoStoreBlob?) {
        continuation.resume(blob)
    }
}
