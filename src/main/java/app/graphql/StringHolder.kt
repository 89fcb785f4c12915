/*
 * A value holder with a single nullable string, content.
 */
package app.graphql



data class StringHolder(
    val content: String?,
)
