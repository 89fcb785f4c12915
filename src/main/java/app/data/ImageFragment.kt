package app.data

/**
 * Holds one required url string.
 */
data class ImageFragment(
    val url: String,
)
