package app.secrets

import java.util.concurrent.ConcurrentHashMap

/**
 * The SDK's secrets (the keys of its encrypted databases) by name. They live as long as the process:
 * a database whose key is gone is deleted and made again by its opener.
 */
class SecretStorage private constructor() {
    val store: Store = Store()

    /** The secrets themselves. */
    class Store {
        private val secrets: ConcurrentHashMap<String, String> = ConcurrentHashMap()

        fun read(name: String): String? = secrets[name]

        fun write(name: String, value: String) {
            secrets[name] = value
        }
    }

    companion object {
        @JvmStatic
        val instance: SecretStorage = SecretStorage()
    }
}
