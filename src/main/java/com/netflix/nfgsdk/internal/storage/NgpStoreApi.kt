package com.netflix.nfgsdk.internal.storage

import agent.AgentProvider
import com.netflix.nfgsdk.internal.PlatformClientContext

/**
 * The store that the maker's apps on one device share. Each store (SSO token, device id, shared
 * logout, feature flags) holds one blob; a write keeps it in this app's copy and hands it to the
 * other apps' providers, a read asks those providers and answers with this app's copy when none
 * of them holds a valid one.
 */
interface NgpStoreApi {

    fun writeSsoStore(blob: NgpSsoStoreBlob)

    fun readSsoStore(callback: NgpStoreReadCallback)

    fun writeDeviceIdStore(blob: NgpDeviceIdStoreBlob)

    fun readDeviceIdStore(callback: NgpStoreReadCallback)

    fun writeLogoutStore(blob: LogoutStoreBlob)

    fun readLogoutStore(callback: NgpStoreReadCallback)

    fun writeFeatureFlagsStore(blob: FeatureFlagsBlob)

    fun readFeatureFlagsStore(callback: NgpStoreReadCallback)

    /** Told of each answer of a read (whether it counts), then once of the answer the read settles on. */
    interface NgpStoreReadCallback {
        fun isResponseValid(response: Any?): Boolean

        fun onNgpStoreReadDone(response: Any?)
    }

    class NgpSsoStoreBlob {
        @JvmField
        var ssoToken: String? = null
        @JvmField
        var creationTimeInMs: Long = 0L
        @JvmField
        var writer: String? = null
    }

    class NgpDeviceIdStoreBlob {
        @JvmField
        var deviceIdToken: String? = null
        @JvmField
        var creationTimeInMs: Long = 0L
        @JvmField
        var writer: String? = null
    }

    class LogoutStoreBlob {
        @JvmField
        var sharedSignOutTime: Long = 0L
        @JvmField
        var creationTimeInMs: Long = 0L
        @JvmField
        var writer: String? = null
    }

    class FeatureFlagsBlob {
        @JvmField
        var flags: MutableList<ProfileFeatureFlags>? = null
        @JvmField
        var creationTimeInMs: Long = 0L
        @JvmField
        var writer: String? = null
    }

    class ProfileFeatureFlags {
        @JvmField
        var profileGuid: String? = null
        @JvmField
        var autoHandleToolTipShown: Boolean = false
    }

    companion object {
        @JvmStatic
        fun createNgpStoreApi(context: PlatformClientContext, agentProvider: AgentProvider): NgpStoreApi {
            return NgpStoreApiImpl(context, agentProvider)
        }
    }
}
