/*
 * Wraps a single non-null text string.
 */
package app.data

data class SingleStringRecord(
    val text: String,
)
