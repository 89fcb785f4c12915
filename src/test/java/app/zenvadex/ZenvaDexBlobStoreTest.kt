package app.zenvadex

import com.netflix.games.NetflixResult
import com.netflix.games.storage.blobs.Base64BlobContainer
import com.netflix.games.storage.blobs.BlobContainer
import com.netflix.games.storage.blobs.Conflict
import com.netflix.games.storage.blobs.DeletePlayerBlobResult
import com.netflix.games.storage.blobs.ReadPlayerBlobResult
import com.netflix.games.storage.blobs.WritePlayerBlobResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

/** What the game gets back from a cloud save call: data for success or conflict, else the status's error code. */
// Plain JUnit on purpose: run first in its class loader, it also loads Base64BlobContainer before
// BlobContainer and ZenvaDexBlobStore before BaseResult, the order that once broke their static init.
class ZenvaDexBlobStoreTest {
    private val conflict = Conflict(Base64BlobContainer("2", "Y2xvdWQ="), Base64BlobContainer("1", "bG9jYWw="))

    private fun <T> capture(call: (com.netflix.games.Callback<T>) -> Unit): NetflixResult<T> {
        var result: NetflixResult<T>? = null
        call { result = it }
        return result!!
    }

    @Test
    fun successAndConflictCarryDataOtherStatusesTheirErrorCode() {
        val written = capture<WritePlayerBlobResult> { ZenvaDexBlobStore.notifyWriteResult(it, ConflictResult(SyncStatus.CONFLICT, conflict)) }
        assertNull(written.error)
        assertSame(conflict, written.data!!.conflict)

        val container = BlobContainer("save".toByteArray(), "9")
        val read = capture<ReadPlayerBlobResult> { ZenvaDexBlobStore.notifyReadResult(it, ReadBlobResult(container, SyncStatus.SUCCESS)) }
        assertSame(container, read.data!!.blobContainer)
        assertNull(read.data!!.conflict)

        val deleted = capture<DeletePlayerBlobResult> { ZenvaDexBlobStore.notifyDeleteResult(it, DeleteBlobResult(SyncStatus.CONFLICT, conflict)) }
        assertSame(conflict, deleted.data!!.conflict)

        val resolved = capture<Unit> { ZenvaDexBlobStore.notifyResolveResult(it, ErrorResult(SyncStatus.SUCCESS)) }
        assertEquals(Unit, resolved.data)

        // Failures reach the game as the status's code with the description, and no data.
        val full = capture<WritePlayerBlobResult> { ZenvaDexBlobStore.notifyWriteResult(it, ConflictResult(SyncStatus.STORAGE_FULL, null, "disk full")) }
        assertNull(full.data)
        assertEquals(com.netflix.games.Error(SyncStatus.STORAGE_FULL.code, "disk full"), full.error)
        val local = capture<ReadPlayerBlobResult> { ZenvaDexBlobStore.notifyReadResult(it, ReadBlobResult(container, SyncStatus.LOCAL)) }
        assertEquals(SyncStatus.LOCAL.code, local.error!!.code)
        val gone = capture<DeletePlayerBlobResult> { ZenvaDexBlobStore.notifyDeleteResult(it, DeleteBlobResult(SyncStatus.PROFILE_CHANGED)) }
        assertEquals(SyncStatus.PROFILE_CHANGED.code, gone.error!!.code)
        val refused = capture<Unit> { ZenvaDexBlobStore.notifyResolveResult(it, ErrorResult(SyncStatus.CALLER_MISMATCH, "other profile")) }
        assertEquals(com.netflix.games.Error(SyncStatus.CALLER_MISMATCH.code, "other profile"), refused.error)

        // Listing the slots knows no conflict: only success hands back the ids.
        val ids = capture<List<String>> { ZenvaDexBlobStore.notifyListResult(it, SlotIdsResult(listOf("a", "b"), SyncStatus.SUCCESS)) }
        assertEquals(listOf("a", "b"), ids.data)
        val notListed = capture<List<String>> { ZenvaDexBlobStore.notifyListResult(it, SlotIdsResult(listOf("a"), SyncStatus.CONFLICT)) }
        assertNull(notListed.data)
        assertEquals(SyncStatus.CONFLICT.code, notListed.error!!.code)
    }
}
