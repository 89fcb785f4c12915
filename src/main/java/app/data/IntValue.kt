package app.data

/**
 * Holds a single nullable Int.
 */
data class IntValue(
    val intValue: Int?,
)
