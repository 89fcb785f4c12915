package app.data

/**
 * Holds a required string, a nullable ImageRef and a required MetaValue.
 */
data class ItemValue(
    val a: String,
    val b: ImageRef?,
    val c: MetaValue,
)
