package app.data

/**
 * Carries only a required __typename string.
 */
data class Footer(
    val __typename: String,
)
