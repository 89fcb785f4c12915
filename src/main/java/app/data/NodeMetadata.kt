/*
 * Carries only a non-null type name string, compared by value.
 */
package app.data

data class NodeMetadata(
    val __typename: String,
)
