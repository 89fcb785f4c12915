/*
 * Holds a video entry made of a type name, a numeric id, optional artwork and an optional
 * viewability value, with hand-written equality, hashing and text form. The companion fills its
 * labels from StringDecoder.decode once at class load, and toString interleaves them with the
 * properties.
 */
package app.data

public data class VideoItem(
        public val `typename`:  String,
        public val `videoId`:  Int,
        public val `artwork`:  Image2?,
        public val `onViewable`:  IntValue?) {
    companion object {
        private var artworkLabel: String = initstrings()

        private var onViewableLabel: String = initstrings()

        private var typenameMessage: String = initstrings()

        private var videoIdLabel: String = initstrings()

        private var toStringPrefix: String = initstrings()

        /**
         * With reinit set, the method makes one recursive call whose result is dropped, and it
         * always returns the decoded string.
         */
        private fun initstrings(reinit : Boolean = false): String {
            if (reinit) initstrings()
            return StringDecoder.decode("")
        }

    }

    /**
     * Folds the four hashes with the multiply-by-31 step, where a null artwork or onViewable
     * contributes 0. For example, a typename hash of 1 and videoId 2 with both nullable fields
     * null give 33, then 1023, then 31713.
     */
    override fun hashCode(): Int {
        var result = `typename`.hashCode()
        result = result * 31 + `videoId`.hashCode()
        result = result * 31 + `artwork`.hashCode()
        result = result * 31 + `onViewable`.hashCode()
        return result
    }

    /**
     * Compares the fields in declaration order and returns false at the first one that differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is VideoItem) {
            return false
        }

        if (this.`typename` != other.`typename`) {
            return false
        }

        if (this.`videoId` != other.`videoId`) {
            return false
        }

        if (this.`artwork` != other.`artwork`) {
            return false
        }

        if (this.`onViewable` != other.`onViewable`) {
            return false
        }

        return true
    }

    /**
     * The text runs prefix, typename, videoIdLabel, videoId, artworkLabel, artwork,
     * onViewableLabel, onViewable and then ")", with null values shown as "null".
     */
    override fun toString() = StringBuilder(toStringPrefix).append(`typename`).append(videoIdLabel).append(this.`videoId`).append(artworkLabel).append(this.`artwork`).append(onViewableLabel).append(this.`onViewable`).append(')').toString()


}
