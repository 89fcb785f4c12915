/*
 * Pairs an untyped nullable payload with an optional boolean flag.
 */
package app.graphql



data class FlagValue(
    val payload: Any?,
    val flag: Boolean?,
)
