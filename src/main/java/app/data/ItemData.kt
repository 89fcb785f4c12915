package app.data

/**
 * Required __typename plus an optional UIEntityItem node that defaults to null.
 */
data class ItemData(
    val __typename: String,
    val node: UIEntityItem? = null,
)
