/*
 * Holds only a non-null type name string.
 */
package app.data

data class VideoData(
    val __typename: String,
)
