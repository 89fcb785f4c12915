/*
 * Calls SlotSyncManager.createResult directly with several status and slot id combinations for
 * profile p1 and slot1. The manager reads the current profile from a ProfileSwitch agent, which
 * the test changes halfway to show that a profile mismatch replaces whatever status was passed.
 */
package alrenex

import app.alrenex.ZenvaDexLogger
import app.zenvadex.SyncStatus
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zenvadex.SlotPair
import zenvadex.ZenvaDexEvents

/** The result of a slot sync (delete) is checked against the profile that is current when it ends. */
@RunWith(RobolectricTestRunner::class)
class SlotSyncManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val profiles = ProfileSwitch("p1")
    private val logger = ZenvaDexLogger(null)
    private val sync = SlotSyncManager("p1", "slot1", profiles.agent, app, zenvadex.Defaults(app, logger), logger, "req")

    /**
     * Two rows of the same slot: a USER_LATEST local copy and an S3_CLOUD_STORAGE copy with an
     * etag.
     */
    private val local = Slot("p1", "slot1", "bG9jYWw=", ZenvaDexEvents.USER_LATEST, null, null, "111")
    private val cloud = Slot("p1", "slot1", "Y2xvdWQ=", ZenvaDexEvents.S3_CLOUD_STORAGE, "etag", null, "222")

    @Test
    fun resultKeepsItsStatusOnlyForTheCurrentProfileAndANamedSlot() {
        // The pair's first row becomes the conflict's local side and the second its remote side,
        // each blob built from the row's stored content.
        val conflict = sync.createResult(SyncStatus.CONFLICT, "slot1", SlotPair(local, cloud))
        assertEquals(SyncStatus.CONFLICT, conflict.status)
        assertArrayEquals("cloud".toByteArray(), conflict.conflict!!.remote.blob)
        assertArrayEquals("local".toByteArray(), conflict.conflict!!.local.blob)

        // A failure keeps its description and has no conflict, since no pair is passed.
        val failed = sync.createResult(SyncStatus.FAILED, "slot1", null, "server said no")
        assertEquals(SyncStatus.FAILED, failed.status)
        assertEquals("server said no", failed.errorDescription)
        assertNull(failed.conflict)

        // The server answered without the slot id.
        assertEquals(SyncStatus.MISSING_ID, sync.createResult(SyncStatus.DELETED, null).status)

        // The player switched profile while the sync ran: that outranks every other outcome.
        profiles.currentProfile = "p2"
        // After switching to p2, CALLER_MISMATCH comes back with or without a slot id, so the
        // profile check wins over the missing-id check.
        assertEquals(SyncStatus.CALLER_MISMATCH, sync.createResult(SyncStatus.DELETED, "slot1").status)
        assertEquals(SyncStatus.CALLER_MISMATCH, sync.createResult(SyncStatus.DELETED, null).status)
    }
}
