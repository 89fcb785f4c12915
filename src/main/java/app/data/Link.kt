package app.data

/**
 * Carries only a required __typename string.
 */
data class Link(
    val __typename: String,
)
