/*
 * Holds a fragment's search data: a total count and an optional ResultItems value, typed as Apollo
 * Fragment.Data. Both fields are @JvmField, so Java reads them as plain public fields.
 */
package app.data

import com.apollographql.apollo3.api.Fragment

class SearchResultsData(
    @JvmField val totalCount: Int,
    @JvmField val items: ResultItems?,
) : Fragment.Data {
    
    // Superclass Object implementation
    override fun toString(): String {
        // totalCount follows the prefix without a label, then come the items label and value; null
        // items print as null.
        return StringBuilder(toStringStart).apply {
            append(totalCount)
            append(itemsLabel)
            append(items)
            append(')')
        }.toString()
    }
    
    // Superclass Object implementation
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SearchResultsData) {
            return false
        }
        if (totalCount != other.totalCount) {
            return false
        }
        if (items != other.items) {
            return false
        }
        return true
    }
    
    // Superclass Object implementation
    override fun hashCode(): Int {
        // The result is the count times 31 plus the items hash, with null items counting as 0; a
        // count of 3 and no items hashes to 93.
        val baseHash = totalCount.hashCode() * 31
        return baseHash + (items?.hashCode() ?: 0)
    }
    
    companion object {
        // Companion object initializer
        init {
            initStrings(false)
        }
        
        // Static string initializer
        @JvmStatic
        fun initStrings(checkEnabled: Boolean) {
            if (checkEnabled) {
                initStrings(false)
            }
            itemsLabel = StringDecoder.decode("")
            toStringStart = StringDecoder.decode("")
        }
        private lateinit var itemsLabel: String
        private lateinit var toStringStart: String
    }
}
