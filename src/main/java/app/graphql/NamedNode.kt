/*
 * Holds a text string together with an Owner that may be null.
 */
package app.graphql



data class NamedNode(
    val text: String,
    val owner: Owner?,
)
