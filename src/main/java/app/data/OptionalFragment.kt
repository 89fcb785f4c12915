package app.data

data class OptionalFragment(
    val optionalItem: SaveSlotRequest?,
)
