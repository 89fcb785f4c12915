/*
 * Holds two nullable strings, compared field by field.
 */
package app.data

data class OptionalStringPair(
    val first: String?,
    val second: String?,
)
