/*
 * Pairs a type name and title with an optional GameSummaryItem node.
 */
package app.data

data class NodeItem(
    val __typename: String,
    val title: String,
    val node: GameSummaryItem?,
)
