/*
 * Maps a raw string to the first Tier2 entry with an equal rawValue, or to UNKNOWN.
 */
package app.input

object TierLookup {
    fun fromRawValue(rawValue: String): Tier2 {
        for (entry in Tier2.values()) {
            if (entry.rawValue == rawValue) {
                return entry
            }
        }

        return Tier2.UNKNOWN
    }
}
