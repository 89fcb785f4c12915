/*
 * Pairs text with an optional NodeDetail that carries only __typename.
 */
package app.graphql



data class OptionalNode(
    val text: String,
    val node: NodeDetail?,
)

data class NodeDetail(
    val __typename: String,
)
