/*
 * Holds only the type name that SaveRequestWorkerAdapter reads and writes.
 */
package app.data

data class SaveRequestWorker(
    val __typename: String,
)
