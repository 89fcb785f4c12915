package cache

/** An entry of the disk cache ([FileCacheEntry]). */
interface CacheEntry
