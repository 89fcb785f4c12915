/*
 * Wraps an optional SaveRequestWorker; OptionalFragment holds it as its optionalItem.
 */
package app.data

data class SaveSlotRequest(
    val worker: SaveRequestWorker?,
)
