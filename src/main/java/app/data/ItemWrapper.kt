package app.data

data class ItemWrapper(
    val __typename: String,
)
