package app.zenvadex.sync

/**
 * A cloud save call that [ZenvaDexSyncer] queues; the request store keeps its [ordinal].
 */
enum class ZenvaDexOperation {
    WRITE,
    DELETE,
    READ,
    KEEP_LOCAL,
    KEEP_REMOTE,
}
