package app.data

/**
 * Holds one required text string; NavigationActionDataAdapter fills it through LabelAdapter.
 */
data class Label(
    val text: String,
)
