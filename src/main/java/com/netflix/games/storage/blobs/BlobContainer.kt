/*
 * Holds optional blob bytes and an optional server sync timestamp, with equals and hashCode that
 * compare the byte content instead of the array reference. Its string form joins a prefix, the
 * blob read as a String with the platform default charset, a separator and the timestamp. These
 * strings are set by the companion init through decryptBlobString, which Base64BlobContainer
 * shares.
 */
package com.netflix.games.storage.blobs

/**
 * A container for [blob] and its [serverSyncTimestamp].
 */
public open class BlobContainer @JvmOverloads constructor(
    /**
     * The blob data, or null.
     */
    public val blob: ByteArray? = null,

    /**
     * The server sync timestamp of the blob, or null.
     */
    public val serverSyncTimestamp: String? = null
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass means a BlobContainer never equals a Base64BlobContainer, even when
        // both hold the same bytes and timestamp.
        if (javaClass != other?.javaClass) {
            return false
        }
        other as BlobContainer
        if (blob != null) {
            if (other.blob == null || !blob.contentEquals(other.blob)) {
                return false
            }
        } else if (other.blob != null) {
            return false
        }
        return serverSyncTimestamp == other.serverSyncTimestamp
    }

    public override fun toString(): String =
        "$toStringPrefix${blob?.let { String(it) }}$toStringSeparator$serverSyncTimestamp"

    public override fun hashCode(): Int {
        // A null blob contributes 0, which matches equals treating two null blobs as equal.
        var result = blob?.contentHashCode() ?: 0
        result = 31 * result + (serverSyncTimestamp?.hashCode() ?: 0)
        return result
    }
    public companion object {
        private lateinit var nullMessage: String
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            toStringPrefix = decryptBlobString("")
            toStringSeparator = decryptBlobString("")
            nullMessage = decryptBlobString("")
        }

        init {
            initStrings()
        }
    }
}
