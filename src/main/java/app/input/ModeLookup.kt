/*
 * Maps a raw string to the first Mode2 entry with an equal rawValue, or to UNKNOWN otherwise.
 */
package app.input

object ModeLookup {
    fun fromRawValue(rawValue: String): Mode2 {
        for (entry in Mode2.values()) {
            if (entry.rawValue == rawValue) {
                return entry
            }
        }

        return Mode2.UNKNOWN
    }
}
