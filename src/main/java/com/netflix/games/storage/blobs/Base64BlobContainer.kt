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

        /** Decodes with [decryptBlobString], which [BlobContainer] also uses while this class is not yet set up. */
        @JvmStatic
        public fun decrypt(str: String): String = decryptBlobString(str)

        init {
            initStrings()
        }
    }
}

// Outside the companion: BlobContainer's static init decodes with it, and when this subclass is the first
// of the two to load, its Companion is still null at that moment.
private var blobDecryptKey: CharArray? = null

internal fun decryptBlobString(str: String): String {
    // The key table is built once and XORed with the input character by character.
    var decryptKey = blobDecryptKey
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
        blobDecryptKey = decryptKey
    }
    val bytes = CharArray(str.length)
    val charArray = str.toCharArray()
    for (index in str.indices) {
        bytes[index] = bytes[index] + (decryptKey[index].code xor charArray[index].code)
    }
    return String(bytes)
}
