/*
 * Maps a raw string to a Priority2 entry by comparing it with each entry's value property, falling
 * back to UNKNOWN.
 */
package app.input

import com.apollographql.apollo3.api.EnumType

object PriorityLookup {
    /**
     * Exposes the enum's type descriptor by reading it on each access.
     */
    val enumType: EnumType
        get() = Priority2.type

    fun fromRawValue(rawValue: String): Priority2 {
        for (entry in Priority2.values()) {
            if (entry.value == rawValue) {
                return entry
            }
        }

        return Priority2.UNKNOWN
    }
}
