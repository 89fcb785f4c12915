package app.data

/**
 * Required __typename plus an optional BasicImageWrapper that defaults to null.
 */
data class FragmentC(
    val __typename: String,
    val wrapper: BasicImageWrapper? = null,
)
