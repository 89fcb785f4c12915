/*
 * Maps a raw string to the first Category2 entry whose rawValue equals it, or to UNKNOWN when no
 * entry matches.
 */
package app.input

object CategoryLookup {
    fun fromRawValue(rawValue: String): Category2 {
        for (entry in Category2.values()) {
            if (entry.rawValue == rawValue) {
                return entry
            }
        }

        return Category2.UNKNOWN
    }
}
