package app.data

data class FragmentA(
    val __typename: String,
)
