/*
 * Holds only an action button's required GraphQL type name string.
 */
package app.data

data class ActionButton(
    val __typename: String,
)
