/*
 * Pairs a type name with an optional ItemFragmentData.
 */
package app.data

data class TypedEntity(
    val typename: String,
    val fragment: ItemFragmentData?,
)
