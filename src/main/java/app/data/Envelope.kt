/*
 * Pairs a required typename string with a required Content value.
 */
package app.data

data class Envelope(
    val typename: String,
    val content: Content,
)
