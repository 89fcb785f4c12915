package cache

import java.nio.file.Files
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request cache's files on disk: their total size, which decides when the oldest are dropped. */
@RunWith(RobolectricTestRunner::class)
class DiskCacheTest {
    @Test
    fun anEntryStoredAgainUnderItsKeyCountsOnlyItsNewSize() {
        val cache = DiskCache(Files.createTempDirectory("requests").toFile())
        // The cache refuses to write on the main thread.
        Executors.newSingleThreadExecutor().run {
            submit {
                cache.put("1700000000000", ByteArray(10), "profile-1")
                cache.put("1700000000000", ByteArray(4), "profile-1")
            }.also { shutdown() }
        }.get()

        assertEquals(4L, cache.totalSize)
    }
}
