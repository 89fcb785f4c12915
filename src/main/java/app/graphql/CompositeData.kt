/*
 * Holds a name and three optional child records, each carrying only a type name string.
 */
package app.graphql



data class CompositeData(
    val name: String,
    val childOne: ChildOne?,
    val childTwo: ChildTwo?,
    val childThree: ChildThree?,
)

data class ChildOne(
    val __typename: String,
)

data class ChildTwo(
    val __typename: String,
)

data class ChildThree(
    val __typename: String,
)
