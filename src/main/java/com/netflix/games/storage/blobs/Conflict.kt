/*
 * Pairs a remote and a local BlobContainer, and its data-class equality delegates to
 * BlobContainer.equals for each side. toString writes the prefix, remote, the local separator and
 * local. The companion init fills these strings through Base64BlobContainer.decrypt.
 */
package com.netflix.games.storage.blobs

/**
 * Represents a conflict between a [remote] and [local] blob.
 */
public data class Conflict(
    /**
     * The remote [BlobContainer].
     */
    public val remote: BlobContainer,
    /**
     * The local [BlobContainer].
     */
    public val local: BlobContainer
) {
    public companion object {
        private lateinit var toStringSeparatorLocal: String
        private lateinit var nullMessageLocal: String
        private lateinit var nullMessageRemote: String
        private lateinit var toStringPrefix: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            toStringSeparatorLocal = Base64BlobContainer.decrypt("")
            nullMessageLocal = Base64BlobContainer.decrypt("")
            nullMessageRemote = Base64BlobContainer.decrypt("")
            toStringPrefix = Base64BlobContainer.decrypt("")
        }

        init {
            initStrings()
        }
    }

    /**
     * Each side prints through BlobContainer.toString, so its blob bytes appear as text.
     */
    override fun toString(): String = "$toStringPrefix$remote$toStringSeparatorLocal$local"
}
