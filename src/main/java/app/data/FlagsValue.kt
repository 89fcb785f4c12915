package app.data

/**
 * Holds one nullable string and two required booleans.
 */
data class FlagsValue(
    val a: String?,
    val b: Boolean,
    val c: Boolean,
)
