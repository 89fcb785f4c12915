package app.data

/**
 * Carries only a required __typename string.
 */
data class Item(
    val __typename: String,
)
