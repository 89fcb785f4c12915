package sync

/**
 * Where a GraphQL request comes from; the repository sends it as a request header.
 */
enum class SyncSource {
    DEFAULT,
}
