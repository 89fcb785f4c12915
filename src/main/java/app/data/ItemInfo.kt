package app.data

/**
 * Carries only a required __typename string.
 */
data class ItemInfo(
    val __typename: String,
)
