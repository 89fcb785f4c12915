package app.data

/**
 * Holds one required message string, built by DetailsVariantAdapter.
 */
data class FallbackConfig(
    val message: String,
)
