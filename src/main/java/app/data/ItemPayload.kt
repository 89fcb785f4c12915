package app.data

/**
 * Three nullable values: a number, a text and a flag.
 */
data class ItemPayload(
    val number: Int?,
    val text: String?,
    val flag: Boolean?,
)
