/*
 * Describes one game entry by numeric id, page type, unified entity id, optional title and an
 * optional mutable list of ItemPayload tags, with field-by-field equality and hashing. toString
 * prints labelled fields and hands the tags list and the closing parenthesis to
 * ListFormatter.appendList. hashCode mixes gameId and detailsPageType directly. It then passes the
 * running value through StringHasher.hashString for unifiedEntityId and adds title and tags. The
 * companion decodes every label when the class loads and also keeps a public mutable counter that
 * hashCode reads.
 */
package app.data

import app.hash.ListFormatter
import app.hash.StringHasher
import app.input.DetailsPageType

class GameDetails(
    val gameId: Int,
    val detailsPageType: DetailsPageType,
    val unifiedEntityId: String,
    val title: String?,
    val tags: MutableList<ItemPayload>?,
) {
    
    // Superclass Object implementation
    override fun toString(): String {
        // gameId follows the prefix without a label; the string returned by
        // ListFormatter.appendList for the tags is the result.
        val sb = StringBuilder(toStringStart)
        sb.append(gameId)
        sb.append(detailsPageTypeLabel)
        sb.append(detailsPageType)
        sb.append(unifiedEntityIdLabel)
        sb.append(unifiedEntityId)
        sb.append(titleLabel)
        sb.append(title)
        sb.append(tagsLabel)
        return ListFormatter.appendList(sb, tags, ')')
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GameDetails) {
            return false
        }
        if (gameId != other.gameId) {
            return false
        }
        if (detailsPageType != other.detailsPageType) {
            return false
        }
        if (unifiedEntityId != other.unifiedEntityId) {
            return false
        }
        if (title != other.title) {
            return false
        }
        // List equality matches two distinct lists whose elements are equal in the same order.
        if (tags != other.tags) {
            return false
        }
        return true
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        // gameId 7 with a page-type hash of p gives (7 * 31 + p) * 31 before
        // StringHasher.hashString mixes in the entity id with multiplier 31.
        var localHash = gameId.hashCode() * 31
        localHash = localHash + detailsPageType.hashCode()
        val hash31 = localHash * 31
        val entityIdHash = StringHasher.hashString(unifiedEntityId, hash31, 31)
        // A null title adds 0 before the running value is multiplied by 31 once more for tags.
        val titleHash = (entityIdHash + (title?.hashCode() ?: 0)) * 31
        // Null exactly when tags is null.
        val hashCode = tags?.let {
            it.hashCode()
        }
        if (hashCode == null) {
            // Only entered once the counter has been lowered; every path in here never returns
            if (hashLoopCounter <= 5759) {
                while (true) {
                    val current = hashLoopCounter
                    val shifted = current + 52
                    if (shifted != 70) {
                        if (shifted != 113) {
                            continue
                        }
                        while (true) {
                            hashLoopCounter = hashLoopCounter + current + current
                        }
                    }
                    while (true) {
                        hashLoopCounter = (hashLoopCounter shr 97 shr 20) % 22
                    }
                }
            }
        }
        // A null tags list contributes 0 to the sum.
        return titleHash + (hashCode ?: 0)
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            // With true it runs itself once with false and then assigns every label again.
            if (checkEnabled) {
                initStrings(false)
            }
            titleLabel = StringDecoder.decode("")
            tagsLabel = StringDecoder.decode("")
            toStringStart = StringDecoder.decode("")
            detailsPageTypeMessage = StringDecoder.decode("")
            detailsPageTypeLabel = StringDecoder.decode("")
            unifiedEntityIdMessage = StringDecoder.decode("")
            unifiedEntityIdLabel = StringDecoder.decode("")
        }
        @JvmField
        var hashLoopCounter = 5760
        private lateinit var titleLabel: String
        private lateinit var tagsLabel: String
        private lateinit var toStringStart: String
        private lateinit var detailsPageTypeLabel: String
        private lateinit var detailsPageTypeMessage: String
        private lateinit var unifiedEntityIdLabel: String
        private lateinit var unifiedEntityIdMessage: String
    }
}
