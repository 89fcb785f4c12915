/*
 * Holds two nullable strings, first and second, with no other constraint.
 */
package app.data

data class BodyValue(
    val first: String?,
    val second: String?,
)
