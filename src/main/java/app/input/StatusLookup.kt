/*
 * Maps a raw string to the first Status2 entry with an equal rawValue, or to UNKNOWN. It also
 * exposes the enum's type.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

object StatusLookup {
    /**
     * Reads Status2.type on each access rather than caching it.
     */
    val enumType: EnumType
        get() = Status2.type

    fun fromRawValue(rawValue: String): Status2 {
        for (entry in Status2.values()) {
            if (entry.rawValue == rawValue) {
                return entry
            }
        }

        return Status2.UNKNOWN
    }
}
