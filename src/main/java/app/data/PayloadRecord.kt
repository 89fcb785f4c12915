/*
 * Holds a type name and an optional BasicImageItem that defaults to null.
 */
package app.data

data class PayloadRecord(
    val __typename: String,
    val basicImageItem: BasicImageItem? = null,
)
