/*
 * Loads a remote image as an ImageBitmap by bridging a Glide bitmap request, bound to the held
 * Activity, into a suspend call. The companion also holds the string decoder used across this
 * package. The decoder builds its key table once and caches it in decryptTable.
 */
package imageloader

import androidx.compose.ui.graphics.ImageBitmap

import com.bumptech.glide.Glide
import com.netflix.imageloader.ImageRepository

import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ActivityImageRepository(internal val activityHolder: ActivityRepository) : ImageRepository {
    override suspend fun loadBitmap(url: String): ImageBitmap {
        return suspendCoroutine { continuation ->
            // A synchronous failure resumes the continuation with it; otherwise the listener resumes it.
            runCatching {
                // Glide.with can throw synchronously, for example for a destroyed Activity. The
                // Future from submit is not kept, and suspendCoroutine does not react to
                // cancellation.
                Glide.with(activityHolder.activity)
                    .asBitmap()
                    .load(url)
                    .listener(ImageLoadListener(continuation))
                    .submit()
            }.onFailure { continuation.resumeWithException(it) }
        }
    }

    companion object {
        var decryptTable: CharArray? = null

        internal lateinit var submitTag: String

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            submitTag = decrypt("")
        }

        // Decodes an obfuscated string by XOR with a generated key table.
        fun decrypt(str: String): String {
            // Each entry lies in 0..62, because the running value is a non-negative sum taken
            // modulo 63.
            val table = decryptTable ?: CharArray(32767).also {
                var j = 3
                for (i in 0..32766) {
                    j = (j + (j xor i) + 99) % 63
                    it[i] = j.toChar()
                }
                decryptTable = it
            }
            val indices = str.toCharArray()
            // result starts as all NUL characters, so the addition yields just the XOR of the
            // input char and its key entry.
            val result = CharArray(indices.size)
            indices.forEachIndexed { index, ch ->
                result[index] = (result[index] + (ch.code xor table[index].code)).toChar()
            }
            return String(result)
        }
    }
}
