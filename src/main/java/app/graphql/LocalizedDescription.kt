/*
 * Response object that carries only its GraphQL __typename.
 */
package app.graphql

data class LocalizedDescription(
    val __typename: String,
)
