/*
 * Groups two integer length bounds, a pattern string and an enabled flag.
 */
package app.data

data class NodeValue(
    val minLength: Int,
    val maxLength: Int,
    val pattern: String,
    val enabled: Boolean,
)
