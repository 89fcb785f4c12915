/*
 * Stores feature flags when a flags callback arrives, and holds the shared string decoder that
 * every class in this package uses for its log text. When a blob carries flags, onFeatureFlags
 * saves them on the owning AutoHandleManager and then updates the tooltip state of the current
 * profile. decode builds its key table on first use, and each later call reuses that table.
 */
package app.session

import app.net.FeatureFlagsCallback
import com.netflix.mediaclient.Log
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * Callback that the owner passes to the flags source. All the state it changes lives on owner.
 */
internal class FeatureFlagsHandler(private val owner: AutoHandleManager) :
    FeatureFlagsCallback {

    override fun onFeatureFlags(blob: NgpStoreApi.FeatureFlagsBlob?) {
        val sb = StringBuilder()
        sb.append(flagsPrefix)
        sb.append(blob)
        Log.debug(logTag, sb.toString())
        // A null blob or a blob with null flags is only logged, and the previous profileFlags stay
        // in place.
        val flags = blob?.flags
        if (flags != null) {
            owner.profileFlags = flags
            val pid = owner.userAgent.currentProfileGuid
            if (pid != null) {
                // Runs only after new flags have been stored, and is skipped when no profile is
                // selected.
                owner.markToolTipShown(pid, false)
            }
        }
    }

    companion object {
        /**
         * Null until the first decode call fills it. After that, the same table serves every call.
         */
        var keyTable: CharArray? = null

        // Decodes a string with a lazily built XOR key table.
        fun decode(value: String): String {
            if (keyTable == null) {
                keyTable = CharArray(0x7FFF)
                run {
                    var i = 0
                    var key = 3
                    while (i < 0x7FFF) {
                        // Each entry depends on the previous key and the index, so the table has
                        // to be filled in order.
                        key = (key + (key xor i) + 75) % 63
                        keyTable!![i] = key.toChar()
                        i++
                    }
                }
            }
            val charArray = CharArray(value.length)
            val toCharArray = value.toCharArray()
            for (i in toCharArray.indices) {
                // Character i of the input is XORed with table entry i. The output therefore has
                // the same length as the input, and an empty input gives an empty result.
                charArray[i] = (toCharArray[i].code xor keyTable!![i].code).toChar()
            }
            return String(charArray)
        }

        private val logTag: String = decode("")
        private val flagsPrefix: String = decode("")
    }
}
