package app.data

import app.data.v5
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
            afterTypename = v5.FYJ("")
            afterThumbnail = v5.FYJ("")
            toStringPrefix = v5.FYJ("")
            afterLink = v5.FYJ("")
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
