/*
 * Response object that carries only its GraphQL __typename.
 */
package app.graphql

data class Leaderboard(
    val __typename: String,
)
