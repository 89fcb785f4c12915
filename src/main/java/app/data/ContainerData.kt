/*
 * Holds one BasicImageWrapper item, which may be null.
 */
package app.data

data class ContainerData(
    val item: BasicImageWrapper?,
)
