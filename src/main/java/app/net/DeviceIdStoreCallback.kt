/*
 * Hands the result of an NgpStoreApi device-id read to an AchievementStatus2 owner. The store
 * calls isResponseValid to check that the blob holds a non-empty deviceIdToken, then calls
 * onNgpStoreReadDone, which passes the blob to owner.accept even when it is null. The companion
 * keeps one character table that every decodeString caller in the package shares.
 */
package app.net

import com.netflix.mediaclient.util.StringUtils
import com.netflix.nfgsdk.internal.storage.NgpStoreApi

/**
 * Callback after a deviceId load
 *
 */
class DeviceIdStoreCallback(private val owner: AchievementStatus2) : NgpStoreApi.NgpStoreReadCallback {

    /**
     * The safe call means a null blob reaches the emptiness check as a null token and does not
     * throw.
     */
    fun isDeviceIdValid(store: NgpStoreApi.NgpDeviceIdStoreBlob?): Boolean {
        return !StringUtils.isEmpty(store?.deviceIdToken)
    }

    /**
     * The untyped response is cast to a nullable blob, so a non-null response of another type
     * throws ClassCastException.
     */
    override fun isResponseValid(response: Any?) = isDeviceIdValid(response as NgpStoreApi.NgpDeviceIdStoreBlob?)

    override fun onNgpStoreReadDone(response: Any?) = onDeviceIdRead(response as NgpStoreApi.NgpDeviceIdStoreBlob?)

    fun onDeviceIdRead(store: NgpStoreApi.NgpDeviceIdStoreBlob?) {
        owner.accept(store)
    }

    companion object {
        /**
         * This table is filled on the first decodeString call and reused after that. It is public
         * and mutable, so any caller can replace it.
         */
        var decodeTable: CharArray? = null

        // Decodes an encoded string with a lazily generated XOR table
        @JvmStatic
        fun decodeString(input: String): String {
            var table = decodeTable
            if(table == null) {
                table = CharArray(0x7fff)
                decodeTable = table
                var prev = 3
                for (i in table.indices) {
                    // Each entry is built from the one before it, so the table must be filled in
                    // index order. The modulo keeps every entry below 63.
                    prev = ((prev xor i) + prev + 91) % 63
                    table[i] = prev.toChar()
                }
            }
            val output = CharArray(input.length)
            val inputChars = input.toCharArray()
            // Character i of the input is XORed with table entry i. The output is as long as the
            // input, and an input longer than 0x7fff characters indexes past the table.
            for(i in input.indices) {
                output[i] = (table[i].toInt() xor inputChars[i].toInt()).toChar()
            }
            return String(output)
        }
    }
}
