package app.data

/**
 * Holds one required url string.
 */
data class ImageValue(
    val url: String,
)
