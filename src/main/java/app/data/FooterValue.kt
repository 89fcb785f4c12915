package app.data

/**
 * Holds a required __typename; LinkRecordAdapter builds it from JSON.
 */
data class FooterValue(
    val __typename: String,
)
