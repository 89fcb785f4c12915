/*
 * Pairs a text string with a required ReviewRecord.
 */
package app.data

data class RewindingRecord(
    val text: String,
    val review: ReviewRecord,
)
