package app.data

/**
 * Holds one required name string, read and written by FeatureNameAdapter.
 */
data class FeatureName(
    val name: String,
)
