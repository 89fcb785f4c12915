package app.net

import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/** Takes the device-id blob that [DeviceIdStoreCallback] read from the shared store, or null. */
interface AchievementStatus2 {
    fun accept(store: NgpStoreApi.NgpDeviceIdStoreBlob?)
}
