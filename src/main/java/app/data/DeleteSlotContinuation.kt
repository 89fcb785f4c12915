/*
 * Pairs a non-null label string with an integer count value.
 */
package app.data

data class DeleteSlotContinuation(
    val label: String,
    val count: Int,
)
