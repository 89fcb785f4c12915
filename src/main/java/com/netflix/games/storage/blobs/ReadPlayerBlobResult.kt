package com.netflix.games.storage.blobs

/**
 * The result of reading a player blob.
 *
 * @property blobContainer The read [BlobContainer]
 * @property conflict A [Conflict] object, or null if there was none
 */
public data class ReadPlayerBlobResult(
    public val blobContainer: BlobContainer,
    public val conflict: Conflict?
) {
    public companion object {
        private lateinit var toStringPrefix: String
        private lateinit var toStringSeparator: String
        private lateinit var nullMessage: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            toStringPrefix = Base64BlobContainer.decrypt("")
            toStringSeparator = Base64BlobContainer.decrypt("")
            nullMessage = Base64BlobContainer.decrypt("")
        }

        init {
            initStrings()
        }
    }

    override fun toString(): String = "$toStringPrefix$blobContainer$toStringSeparator$conflict"
}
