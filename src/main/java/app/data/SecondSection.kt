/*
 * Holds only a non-null type name string.
 */
package app.data

data class SecondSection(
    val __typename: String,
)
