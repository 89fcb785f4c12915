package app.data

/**
 * Carries only a required __typename string.
 */
data class NestedFragment(
    val __typename: String,
)
