/*
 * Holds a type name and three optional fragment records, each with its own type name.
 */
package app.graphql



data class FragmentHolder(
    val __typename: String,
    val fragmentThree: FragmentThree?,
    val fragmentOne: FragmentOne?,
    val fragmentTwo: FragmentTwo?,
)

data class FragmentTwo(
    val __typename: String,
)

data class FragmentThree(
    val __typename: String,
)
