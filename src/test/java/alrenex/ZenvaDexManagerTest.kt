package alrenex

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.alrenex.ZenvaDexLogger
import app.zenvadex.DeleteBlobResult
import app.zenvadex.ReadBlobResult
import app.zenvadex.SyncStatus
import com.netflix.nfgsdk.internal.zenvadex.db.SlotDao
import com.netflix.nfgsdk.internal.zenvadex.db.ZenvaDexDatabase
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zenvadex.ZenvaDexEvents

/** A cloud save call whose slot store fails still answers its callback, with a status that says why. */
@RunWith(RobolectricTestRunner::class)
class ZenvaDexManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val profiles = ProfileSwitch("p1")
    private val logger = ZenvaDexLogger(null)
    private val manager = ZenvaDexManager(app, logger).also { it.userAgent = profiles.agent }

    /** A slot store whose table cannot be reached. */
    private val brokenStore = zenvadex.Defaults(app, logger).also {
        it.database = object : ZenvaDexDatabase() {
            override fun slotDao(): SlotDao = throw IllegalStateException("slot table unreadable")
            override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper = throw UnsupportedOperationException()
            override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this)
            override fun clearAllTables() {}
        }
    }

    @Test
    fun failedCallReportsRequestFailedForTheCurrentProfileAndProfileChangedAfterASwitch() = runBlocking {
        var read: ReadBlobResult? = null
        manager.readId("p1", "slot1", "req1", brokenStore) { read = it }
        assertEquals(SyncStatus.REQUEST_FAILED, read!!.status)
        assertNull(read!!.container.blob)
        assertNull(read!!.conflict)

        // The delete was asked for under p1, but the player is on p2 when it fails.
        profiles.currentProfile = "p2"
        var deleted: DeleteBlobResult? = null
        val slot = Slot("p1", "slot1", null, ZenvaDexEvents.DIRTY_DATA, null, "req2", null)
        manager.syncSlot(slot, brokenStore) { deleted = it }
        assertEquals(SyncStatus.PROFILE_CHANGED, deleted!!.status)
        assertNull(deleted!!.conflict)
    }
}
