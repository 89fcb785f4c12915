/*
 * Holds only the type name that ReviewRecordAdapter reads and writes.
 */
package app.data

data class ReviewRecord(
    val __typename: String,
)
