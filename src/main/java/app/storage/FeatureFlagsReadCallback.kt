package app.storage

import app.net.FeatureFlagsCallback
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/** Callback of a feature-flags read: a blob is valid when it holds flags; the one read is handed on. */
class FeatureFlagsReadCallback(private val callback: FeatureFlagsCallback) : NgpStoreApi.NgpStoreReadCallback {
    override fun isResponseValid(response: Any?): Boolean =
        (response as NgpStoreApi.FeatureFlagsBlob?)?.flags != null

    override fun onNgpStoreReadDone(response: Any?) {
        callback.onFeatureFlags(response as NgpStoreApi.FeatureFlagsBlob?)
    }
}
