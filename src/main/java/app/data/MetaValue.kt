package app.data

/**
 * Carries only a required __typename string; MetaAdapter converts it.
 */
data class MetaValue(
    val __typename: String,
)
