/*
 * Holds a single non-null string id, compared by value.
 */
package app.data

data class NodeId(
    val id: String,
)
