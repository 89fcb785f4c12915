/*
 * A StoreRequest that supplies a fixed store key and, when a result string arrives, logs the
 * string with a prefix and returns true. The key, log tag and prefix are companion strings decoded
 * through ClientReadyListener.decode when the class is loaded.
 */
package app.nfg.store

import app.contentsync.ProviderScanner
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.storage.NgpStoreApi
import com.netflix.nfgsdk.internal.storage.StoreRequest

class NgpStoreEntry(scanner: ProviderScanner, callback: NgpStoreApi.NgpStoreReadCallback) : StoreRequest(scanner, callback) {
    override fun onResult(value: String): Any {
        // The prefix is joined directly to the value, with no separator.
        val message = logPrefix + value
        Log.write(logTag, message)
        // Returns true whatever the value, which is only logged.
        return true
    }

    override fun getStoreKey(): String {
        return storeKey
    }

    companion object {
        lateinit var nameParamName: String
        lateinit var storeKey: String
        lateinit var logTag: String
        lateinit var contextParamName: String
        lateinit var logPrefix: String

        init {
            initStrings(false)
        }

        fun initStrings(reinit: Boolean) {
            if (reinit) {
                initStrings(false)
            }
            nameParamName = ClientReadyListener.decode("")
            storeKey = ClientReadyListener.decode("")
            logTag = ClientReadyListener.decode("")
            contextParamName = ClientReadyListener.decode("")
            logPrefix = ClientReadyListener.decode("")
        }
    }
}
