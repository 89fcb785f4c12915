package cache

/** Takes what the disk cache read for a key: the entry's name, its bytes and when it was written; null bytes when none. */
interface ReadCallback {
    fun onRead(key: String, name: String?, data: ByteArray?, lastModified: Long)
}
