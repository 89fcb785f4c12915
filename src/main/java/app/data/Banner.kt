/*
 * Holds one non-null text string, so a Banner cannot lack its text.
 */
package app.data

data class Banner(
    val text: String,
)
