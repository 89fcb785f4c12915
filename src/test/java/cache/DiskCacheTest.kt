package cache

import java.nio.file.Files
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.onAnotherThread

/** The request cache's files on disk: their total size, which decides when the oldest are dropped. */
@RunWith(RobolectricTestRunner::class)
class DiskCacheTest {
    @Test
    fun anEntryStoredAgainUnderItsKeyCountsOnlyItsNewSize() {
        val cache = DiskCache(Files.createTempDirectory("requests").toFile())
        // The cache refuses to write on the main thread.
        onAnotherThread {
            cache.put("1700000000000", ByteArray(10), "profile-1")
            cache.put("1700000000000", ByteArray(4), "profile-1")
        }.get()

        assertEquals(4L, cache.totalSize)
    }
}
