package alrenex

import android.database.MatrixCursor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteStatement
import app.alrenex.ZenvaDexLogger
import app.graphql.fetch.ListResponse
import app.zenvadex.DeleteBlobResult
import app.zenvadex.ReadBlobResult
import app.zenvadex.SyncStatus
import com.netflix.nfgsdk.internal.zenvadex.db.SlotDao
import com.netflix.nfgsdk.internal.zenvadex.db.ZenvaDexDatabase
import com.netflix.nfgsdk.internal.zenvadex.db.Slot
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.AnsweringRepository
import support.fake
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

    /**
     * A slot table whose SQL (hidden here) is answered by a database that lists the slot ids [listed] for any
     * query and records in [changed] the slot of each row that a statement changes.
     */
    private fun slotStore(listed: List<String>, changed: MutableList<Any?>): zenvadex.Defaults {
        val sqlite = fake<SupportSQLiteDatabase> { name, _ ->
            when (name) {
                "query" -> MatrixCursor(arrayOf("")).apply { listed.forEach { addRow(arrayOf(it)) } }
                "compileStatement" -> {
                    val bound = mutableMapOf<Any?, Any?>()
                    fake<SupportSQLiteStatement> { call, args ->
                        if (call.startsWith("bind")) bound[args[0]] = args.getOrNull(1)
                        if (call == "executeUpdateDelete") changed.add(bound[2]).let { 1 } else null
                    }
                }
                else -> null
            }
        }
        return zenvadex.Defaults(app, logger).also {
            it.database = Room.inMemoryDatabaseBuilder(app, ZenvaDexDatabase::class.java)
                .openHelperFactory { fake<SupportSQLiteOpenHelper> { name, _ -> if (name.endsWith("Database")) sqlite else null } }
                .build()
        }
    }

    /**
     * The listing drops the local cloud copies that the server no longer lists, and only when the server
     * answered: a failed listing, which lists nothing, keeps them all.
     */
    @Test
    fun aListingDropsTheCloudCopiesThatTheServerNoLongerListsOnlyWhenItAnswered() = runBlocking {
        val dropped = mutableListOf<Any?>()
        val reader = ZenvaDexReader("p1", profiles.agent, app, slotStore(listOf("slot1", "slot2"), dropped), logger, "list")

        reader.syncWithPurge(ListResponse(SyncStatus.REQUEST_FAILED, emptyList()))
        assertEquals(emptyList<Any?>(), dropped)

        reader.syncWithPurge(ListResponse(SyncStatus.SUCCESS, listOf("slot1")))
        assertEquals(listOf<Any?>("slot2"), dropped)
    }

    /** A slot that has no update time is synced with the one that its caller gave in its place; a sync that the network fails is no success. */
    @Test
    fun aSlotWithoutUpdateTimeIsSyncedWithTheCallersFallback() = runBlocking {
        val server = AnsweringRepository { throw IOException("offline") }
        val agent = ProfileSwitch("p1", server).agent
        val sync = SlotSyncManager("p1", "slot1", agent, app, slotStore(emptyList(), mutableListOf()), logger, "fallback")

        val result = sync.requestSlotSync("sync", Slot("p1", "slot1", null, ZenvaDexEvents.DIRTY_DATA, null, null, null))

        assertEquals(listOf<String?>("fallback"), server.qualifiers)
        assertEquals(SyncStatus.REQUEST_FAILED, result.status)
    }
}
