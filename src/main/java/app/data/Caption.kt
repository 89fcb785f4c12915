/*
 * Holds only a required type name, which CaptionAdapter reads and writes.
 */
package app.data

data class Caption(
    val __typename: String,
)
