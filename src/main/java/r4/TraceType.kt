package r4

/** What a system performance tracker measures. */
enum class TraceType {
    VIEW,
    SCREEN,
    CACHE,
    ITEM_INFO,
    NETWORK,
    RENDER,
}
