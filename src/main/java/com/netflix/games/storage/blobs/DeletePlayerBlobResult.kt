package com.netflix.games.storage.blobs

/**
 * The result of deleting a player blob.
 *
 * @property conflict a [Conflict] object, or null if there was none
 */
public data class DeletePlayerBlobResult(
    /**
     * A [Conflict] object, or null if there was none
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
