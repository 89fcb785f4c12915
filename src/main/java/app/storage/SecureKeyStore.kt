/*
 * Loads a named secret from SecretStorage. When the secret is absent or empty, it creates a fresh
 * random Base64 key, stores it and returns it.
 */
package app.storage

import android.content.Context
import app.secrets.SecretStorage
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.util.Base64Util
import com.netflix.mediaclient.util.KeyStoreHelper
import com.netflix.mediaclient.util.StringUtils
import java.security.SecureRandom

class SecureKeyStore(
        val context: Context,
        val keyName: String
) {
    private val keyStoreHelper by lazy { KeyStoreHelper(context) }

    fun loadStoredKey(): String? {
        return runCatching {
            SecretStorage.instance.store.read(keyName)
        }.getOrElse {
            Log.exception(KeyStoreProvider.decode(""), it, KeyStoreProvider.decode(""))
            // Rethrows after logging, so getOrCreateKey never generates a new key when the read
            // itself fails.
            throw it
        }
    }

    fun getOrCreateKey(): CharArray {
        val stored = loadStoredKey()
        if (stored != null && !StringUtils.isEmpty(stored)) {
            return stored.toCharArray()
        }

        val raw = ByteArray(32)
        SecureRandom.getInstanceStrong().nextBytes(raw)
        val encoded = Base64Util.encode(raw)
        // getOrThrow rethrows a failed write after it is logged, so a new key is returned only
        // after it has been stored.
        runCatching {
            SecretStorage.instance.store.write(keyName, encoded)
        }.onFailure { Log.exception(KeyStoreProvider.decode(""), it, KeyStoreProvider.decode("")) }.getOrThrow()
        // Returns the characters of the Base64 text, not the 32 raw bytes.
        return encoded.toCharArray()
    }
}
