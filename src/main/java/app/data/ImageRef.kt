package app.data

/**
 * Carries only a required __typename string; ImageRefAdapter converts it.
 */
data class ImageRef(
    val __typename: String,
)
