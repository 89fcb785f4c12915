package app.data

/**
 * Carries only a required __typename string.
 */
data class MediaDetails(
    val __typename: String,
)
