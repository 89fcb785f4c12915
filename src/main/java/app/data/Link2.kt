package app.data

/**
 * Carries only a required __typename string.
 */
data class Link2(
    val __typename: String,
)
