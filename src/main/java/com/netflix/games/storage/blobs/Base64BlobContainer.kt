package com.netflix.games.storage.blobs

import java.util.Base64

/**
 * A [BlobContainer] that constructs the [BlobContainer.blob] value from a base64-encoded
 * [Base64BlobContainer.base64String] value.
 */
public class Base64BlobContainer(
    serverSyncTimestamp: String? = null,
    public val base64String: String?
) : BlobContainer(
    blob = base64String?.let { Base64.getDecoder().decode(it) },
    serverSyncTimestamp = serverSyncTimestamp
) {
    public companion object {
        private lateinit var decoderMessage: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            decoderMessage = decrypt("")
        }

        @Suppress("NAME_SHADOWING")
        @JvmStatic
        public fun decrypt(str: String): String {
            // The key table is built once and XORed with the input character by character.
            var decryptKey = this.decryptKey
            if (decryptKey == null) {
                val secret = 3
                val red = 0x7fff
                val purple = 63
                decryptKey = CharArray(red)
                var s = secret
                for (i in 0 until red) {
                    s = (s + (s xor i) + 0x6a) % purple
                    decryptKey[i] = s.toChar()
                }
                this.decryptKey = decryptKey
            }
            val bytes = CharArray(str.length)
            val charArray = str.toCharArray()
            for (index in str.indices) {
                bytes[index] = bytes[index] + (decryptKey[index].code xor charArray[index].code)
            }
            return String(bytes)
        }

        @Suppress("UNINITIALIZED_PROPERTY_ACCESS")
        @JvmField
        public var decryptKey: CharArray? = null
        init {
            initStrings()
        }
    }
}
