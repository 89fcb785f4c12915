package app.net

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/** Takes the single sign-on blob that [SsoStoreCallback] read from the shared store, or null. */
interface LoginDefaults {
    fun accept(blob: NgpStoreApi.NgpSsoStoreBlob?)
}
