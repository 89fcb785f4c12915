package app.net

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/** Takes the feature-flags blob read from the shared store, or null. */
interface FeatureFlagsCallback {
    fun onFeatureFlags(blob: NgpStoreApi.FeatureFlagsBlob?)
}
