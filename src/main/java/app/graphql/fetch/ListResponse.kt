/*
 * Holds a list result's status and strings with value equality over both fields. toString wraps
 * the status in two texts kept in the companion, which its init block decodes through
 * PlaybackInfoFetcher.decodeString, then ListFormatter appends the items closed by ')'.
 */
package app.graphql.fetch

import app.zenvadex.SyncStatus
import app.hash.ListFormatter

public class ListResponse(
        public val status: SyncStatus,
        public val items: List<String>,
) {



    public override fun toString(): String {
        val builder = StringBuilder(openingText).append(status).append(closingText)
        return ListFormatter.appendList(builder, items, ')')
    }
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ListResponse) {
            return false
        }
        if (status != other.status) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }

    /**
     * Uses the same two fields as equals, so equal responses hash alike; for example a status hash
     * of 2 and an items hash of 5 give 5 + 2 * 31 = 67.
     */
    public override fun hashCode(): Int {
        val status = status.hashCode()
        val items = items.hashCode()
        return items + (status * 0x1F)
    }

    public companion object {
        private lateinit var closingText: String
        private lateinit var openingText: String

        /**
         * Decodes the text used by [toString].
         */
        internal fun initStrings(z: Boolean) {
            // With z true the method runs itself once with false first, so both texts are decoded
            // twice; either way both fields end up set.
            if (z) {
                initStrings(false)
            }
            openingText = PlaybackInfoFetcher.decodeString("")
            closingText = PlaybackInfoFetcher.decodeString("")
        }

        /**
         * Runs when the companion is first loaded, so both lateinit texts are set before toString
         * can read them.
         */
        init {
            initStrings(false)
        }
    }
}
