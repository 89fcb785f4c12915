/*
 * Holds two nullable strings, with the same shape as OptionalStringPair but as a separate type.
 */
package app.data

data class OptionalStringPairRecord(
    val first: String?,
    val second: String?,
)
