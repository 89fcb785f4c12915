package app.data

/**
 * Holds only the required __typename string of one entry.
 */
data class DetailsItems(
    val __typename: String,
)
