/*
 * Carries only a non-null GraphQL type name and no other fields.
 */
package app.graphql

data class Strings(
    val __typename: String,
)
