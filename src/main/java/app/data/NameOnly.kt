package app.data

/**
 * Holds one nullable name string.
 */
data class NameOnly(
    val name: String?,
)
