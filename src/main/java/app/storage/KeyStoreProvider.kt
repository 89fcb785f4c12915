/*
 * Wraps a SecureKeyStore for one key name and provides the decoder used for the store's log
 * messages.
 */
package app.storage

import android.content.Context

class KeyStoreProvider(context: Context, keyName: String) : KeyProvider {

    val store = SecureKeyStore(context, keyName)

    companion object {
        // Decodes an obfuscated string against a lazily built XOR table.
        @JvmStatic
        fun decode(input: String): String {
            // The constant added per entry differs from the other decoders here, so this one
            // builds its own table. A non-empty string therefore decodes to different text here
            // than in the other decoders.
            var seed = 3
            val k = xorKey
                    ?: CharArray(32767) { i ->
                        seed = (seed + (seed xor i) + 69) % 63
                        seed.toChar()
                    }.also { xorKey = it }
            val c = CharArray(input.length)
            val bytes = input.toCharArray()
            for (i in input.indices) {
                val cryption = ((bytes[i].code xor k[i].code))
                c[i] = (c[i].code + cryption).toChar()
            }
            return c.run { String(this) }
        }
        @JvmField
        var xorKey: CharArray? = null
    }
}
