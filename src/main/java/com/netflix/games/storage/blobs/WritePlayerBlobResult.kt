package com.netflix.games.storage.blobs

/**
 * The result of writing a player blob.
 *
 * @property conflict a [Conflict] object, or null if there was none
 */
public data class WritePlayerBlobResult(
    /**
     * A [Conflict] if there was one when performing the blob write, otherwise null
     */
    val conflict: Conflict?
) {
    public companion object {
        private lateinit var toStringPrefix: String

        @JvmStatic
        public fun initStrings(fake: Boolean = false) {
            if (fake) {
                initStrings(false)
            }
            toStringPrefix = Base64BlobContainer.decrypt("")
        }

        init {
            initStrings()
        }
    }

    override fun toString(): String {
        return "$toStringPrefix$conflict"
    }
}
