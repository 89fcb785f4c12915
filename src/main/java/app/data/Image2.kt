package app.data

/**
 * Carries only a required __typename string.
 */
data class Image2(
    val __typename: String,
)
