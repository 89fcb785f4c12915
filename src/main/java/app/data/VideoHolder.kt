/*
 * Wraps one optional VideoData and gives it value equality, a hash and a text form. The companion
 * decodes the opening text that toString puts before the video and a closing ')'.
 */
package app.data

class VideoHolder(
    val video: VideoData?
) {
    companion object {
        private var openingText: String = ""

        init {
            initStrings(partTwo = false)
        }

        // Fills the companion's encoded string constants.
        @JvmStatic
        fun initStrings(partTwo: Boolean) {
            if (partTwo) {
                initStrings(partTwo = false)
            }

            openingText = ShowData.decode("")
        }
    }

    override fun equals(other: Any?): Boolean {
        // Two holders are equal when their videos are equal, and this includes the case where both
        // videos are null.
        if (this !== other) {
            if (other is VideoHolder) {
                if (video != other.video) {
                    return false
                }
            } else {
                return false
            }
            return true
        }
        return true
    }

    override fun hashCode(): Int {
        // A null video hashes to 0. Otherwise the hash is the video's own hash, unchanged.
        return if (video != null) video.hashCode() else 0
    }

    override fun toString(): String {
        return StringBuilder()
            .append(openingText)
            .append(video).append(')')
            .toString()
    }
}
