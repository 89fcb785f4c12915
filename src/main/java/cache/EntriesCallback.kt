package cache

/** Takes the entries that the disk cache holds, or null when its directory is missing. */
fun interface EntriesCallback {
    fun onEntries(entries: Array<CacheEntry>?)
}
