package app.data

/**
 * Required __typename plus three nested values, each defaulting to null when not supplied.
 */
data class FragmentA(
    val __typename: String,
    val gameNode: GameNode? = null,
    val container: ContainerData? = null,
    val action: NavigationActionData? = null,
)
