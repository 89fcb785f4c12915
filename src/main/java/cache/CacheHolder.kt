package cache

import app.constants.EncryptedJsonCache

/** Holds the encrypted cache of the account's data, which the user agent opens at its start. */
class CacheHolder private constructor() {
    @Volatile
    var cache: EncryptedJsonCache? = null

    companion object {
        @JvmStatic
        val instance: CacheHolder = CacheHolder()
    }
}
