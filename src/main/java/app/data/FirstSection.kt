package app.data

/**
 * Carries only a required __typename string.
 */
data class FirstSection(
    val __typename: String,
)
