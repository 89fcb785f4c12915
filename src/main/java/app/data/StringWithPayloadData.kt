/*
 * Pairs a type name with a required NodeFragment payload.
 */
package app.data

data class StringWithPayloadData(
    val typename: String,
    val payload: NodeFragment,
)
