package app.data

/**
 * Holds two nullable strings, text and tag.
 */
data class LabelData(
    val text: String?,
    val tag: String?,
)
