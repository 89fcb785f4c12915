package cache

/** How a cached answer's body was written. */
enum class EncodingFormat {
    JSON,
}
