/*
 * Holds fragment data made of a required type name plus an optional thumbnail, link and owner, and
 * gives it value semantics: equals and hashCode cover all four fields, and toString strings them
 * together between separator texts kept in the companion object. The companion fills those texts
 * once, when it is first initialized, so callers need no setup before calling toString.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class ItemFragmentData(
        val typename: String,
        val thumbnail: ArtworkWrapper2?,
        val link: NavigationActionData?,
        val owner: NodeItem?
) : Fragment.Data {
    companion object {
        var toStringPrefix: String = ""
        var afterTypename: String = ""
        var afterThumbnail: String = ""
        var afterLink: String = ""

        @JvmStatic
        fun initStrings(isObfuscated: Boolean) {
            if (isObfuscated) {
                initStrings(false)
            }

            // initialize strings
            afterTypename = StringDecoder.decode("")
            afterThumbnail = StringDecoder.decode("")
            toStringPrefix = StringDecoder.decode("")
            afterLink = StringDecoder.decode("")
        }

        init {
            initStrings(false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemFragmentData) return false
        if (typename != other.typename) return false
        if (thumbnail != other.thumbnail) return false
        if (link != other.link) return false
        if (owner != other.owner) return false
        return true
    }

    /**
     * Null fields count as 0 in this 31-based hash, so instances whose thumbnail, link and owner
     * are all null get a hash that depends on typename alone.
     */
    override fun hashCode(): Int {
        var result = typename.hashCode()
        result = 31 * result + (thumbnail?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (owner?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return toStringPrefix +
                typename +
                (afterTypename) +
                thumbnail +
                (afterThumbnail) +
                link +
                (afterLink) +
                owner +
                (')')
    }
}
