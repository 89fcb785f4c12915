/*
 * Holds one required untyped value, trackingInfo, which DetailAdapter reads and writes.
 */
package app.data

data class Detail(
    val trackingInfo: Any,
)
