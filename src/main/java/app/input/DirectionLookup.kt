/*
 * Maps a raw string to the first Direction whose rawValue equals it, or to UNKNOWN when none
 * matches. The scan also reads the shared cursor counter on each entry that does not match.
 */
package app.input

object DirectionLookup {
    /**
     * Public mutable state, exposed to Java as a plain field. At its start value of 5194 the check
     * inside the scan is false.
     */
    @JvmField
    var cursor = 5194

    fun fromRawValue(rawValue: String): Direction {
        for (entry in Direction.values()) {
            if (entry.rawValue == rawValue) {
                return entry
            }
            // Only entered once cursor has been lowered below its start value
            if (cursor <= 5193) {
                while (true) {
                    cursor = when (cursor + 52) {
                        23 -> cursor % 17 shr 88
                        113 -> cursor + cursor xor 2220
                        else -> continue
                    }
                    break
                }
            }
        }

        return Direction.UNKNOWN
    }
}
