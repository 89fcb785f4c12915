/*
 * Holds only a non-null type name string.
 */
package app.data

data class ResultItems(
    val __typename: String,
)
