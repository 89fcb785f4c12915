package app.data

/**
 * Required __typename plus an optional SectionType that defaults to null.
 */
data class ItemWrapper(
    val __typename: String,
    val section: SectionType? = null,
)
