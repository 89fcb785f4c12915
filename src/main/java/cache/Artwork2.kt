package cache

/** The device id as last read; cleared when the device-auth agent stores a new one. */
object Artwork2 {
    @JvmField
    @Volatile
    var cachedValue: String? = null
}
