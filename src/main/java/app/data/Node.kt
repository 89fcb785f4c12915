package app.data

/**
 * Pairs a required name with a required NodeMetadata.
 */
data class Node(
    val name: String,
    val metadata: NodeMetadata,
)
