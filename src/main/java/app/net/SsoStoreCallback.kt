/*
 * Hands the result of an NgpStoreApi SSO-token read to a LoginDefaults callback. The store checks
 * isResponseValid, which requires a non-empty ssoToken, then calls onNgpStoreReadDone. That logs
 * the operation label, the milliseconds since startTime and the blob, and then passes the blob to
 * the callback even when it is null. The log tag and message are set up once, when the companion
 * is first used.
 */
package app.net

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

class SsoStoreCallback(private val startTime: Long, private val ssoStoreOperation: String, private val callback: LoginDefaults) : NgpStoreApi.NgpStoreReadCallback {

    override fun isResponseValid(response: Any?) = isSsoTokenValid(response as NgpStoreApi.NgpSsoStoreBlob?)

    override fun onNgpStoreReadDone(response: Any?) = onSsoStored(response as NgpStoreApi.NgpSsoStoreBlob?)

    fun onSsoStored(ssoStore: NgpStoreApi.NgpSsoStoreBlob?) {
        // The elapsed time is only meaningful if startTime was taken from
        // System.currentTimeMillis.
        val time = System.currentTimeMillis() - startTime
        Log.info(TAG, MESSAGE, ssoStoreOperation, time, ssoStore)
        callback.accept(ssoStore)
    }

    fun isSsoTokenValid(store: NgpStoreApi.NgpSsoStoreBlob?): Boolean {
        return !StringUtils.isEmpty(store?.ssoToken)
    }

    companion object {
        private lateinit var TAG : String
        private lateinit var MESSAGE: String

        /**
         * The companion's init runs when the class is first used, so both lateinit fields are set
         * before any log call reads them.
         */
        init {
            initStrings(false)
        }

        /**
         * Passing true makes one nested call with false and then assigns the fields again. Either
         * argument leaves the same decoded values in place.
         */
        fun initStrings(ignore: Boolean) {
            if(ignore) {
                initStrings(false)
            }
            TAG = DeviceIdStoreCallback.decodeString("")
            MESSAGE = DeviceIdStoreCallback.decodeString("")
        }
    }
}
