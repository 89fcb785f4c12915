package app.data

/**
 * Holds two required strings, first and second.
 */
data class IdentityConfig(
    val first: String,
    val second: String,
)
