/*
 * Pairs a string id with a required ImageValue artwork.
 */
package app.data

data class ZenvaDexProvider(
    val id: String,
    val artwork: ImageValue,
)
