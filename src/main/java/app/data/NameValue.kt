package app.data

/**
 * Holds one nullable string.
 */
data class NameValue(
    val a: String?,
)
