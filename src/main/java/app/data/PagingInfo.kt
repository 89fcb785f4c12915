/*
 * Holds a nullable count and a nullable label string.
 */
package app.data

data class PagingInfo(
    val count: Int?,
    val label: String?,
)
