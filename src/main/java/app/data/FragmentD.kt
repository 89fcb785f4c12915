package app.data

/**
 * Holds only a required __typename; ImageAdapter reads and writes it.
 */
data class FragmentD(
    val __typename: String,
)
