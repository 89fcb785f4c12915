package app.data

/**
 * Holds a required string and a nullable Owner.
 */
data class Group(
    val a: String,
    val b: Owner?,
)
