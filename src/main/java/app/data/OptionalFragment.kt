/*
 * Holds an optional SaveSlotRequest and an optional NameOnly that defaults to null.
 */
package app.data

data class OptionalFragment(
    val optionalItem: SaveSlotRequest?,
    val item: NameOnly? = null,
)
