/*
 * Plain holder of nine nullable fields, including a nullable list of nullable DetailsItems
 * entries.
 */
package app.data

data class Details(
    val title: String?,
    val count: Int?,
    val total: Int?,
    val subtitle: String?,
    val summary: String?,
    val rank: Int?,
    val items: List<DetailsItems?>?,
    val label: String?,
    val note: String?,
)
