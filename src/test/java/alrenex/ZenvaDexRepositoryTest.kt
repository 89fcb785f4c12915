package alrenex

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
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
import org.robolectric.Shadows.shadowOf
import zenvadex.SlotPair
import zenvadex.ZenvaDexEvents

/** Reading a save slot: which copy (local, cloud, or both as a conflict) the game is handed. */
@RunWith(RobolectricTestRunner::class)
class ZenvaDexRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // The network check asks the application context for its connectivity service under a hidden
    // name; this context answers it with the shadowed connectivity manager, whatever the name.
    private val context = object : ContextWrapper(app) {
        override fun getApplicationContext(): Context = this
        override fun getSystemService(name: String): Any = connectivity
    }
    private val profiles = ProfileSwitch("p1")
    private val logger = ZenvaDexLogger(null)
    private val reader = ZenvaDexRepository("p1", "slot1", profiles.agent, context, zenvadex.Defaults(app, logger), logger, "req")

    // Slot rows keep the base64 content in checksum and the server sync time in lastError.
    private val local = Slot("p1", "slot1", "bG9jYWw=", ZenvaDexEvents.DIRTY_DATA, null, "req", "111")
    private val cloud = Slot("p1", "slot1", "Y2xvdWQ=", ZenvaDexEvents.S3_CLOUD_STORAGE, "etag", null, "222")

    @Test
    fun readHandsBackConflictOnlineLocalCopyOfflineAndNothingToAnotherProfile() {
        // Online, a local change beside the cloud copy is a conflict: remote is the cloud row, local the local one.
        val conflict = reader.buildResult(SyncStatus.CONFLICT, SlotPair(local, cloud), null)
        assertEquals(SyncStatus.CONFLICT, conflict.status)
        assertNull(conflict.container.blob)
        assertArrayEquals("cloud".toByteArray(), conflict.conflict!!.remote.blob)
        assertEquals("222", conflict.conflict!!.remote.serverSyncTimestamp)
        assertArrayEquals("local".toByteArray(), conflict.conflict!!.local.blob)
        assertEquals("111", conflict.conflict!!.local.serverSyncTimestamp)

        // Only a cloud copy: that is what the game reads.
        val remoteOnly = reader.buildResult(SyncStatus.SUCCESS, SlotPair(null, cloud), "eu")
        assertArrayEquals("cloud".toByteArray(), remoteOnly.container.blob)
        assertNull(remoteOnly.conflict)

        // Offline, a local change not yet uploaded wins over the cloud copy, with no conflict.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = reader.buildResult(SyncStatus.LOCAL, SlotPair(local, cloud), null)
        assertEquals(SyncStatus.LOCAL, offline.status)
        assertNull(offline.conflict)
        assertArrayEquals("local".toByteArray(), offline.container.blob)
        assertEquals("111", offline.container.serverSyncTimestamp)

        // The player switched profile meanwhile: neither copy of the old profile is shown.
        profiles.currentProfile = "p2"
        val switched = reader.buildResult(SyncStatus.CONFLICT, SlotPair(local, cloud), null)
        assertEquals(SyncStatus.PROFILE_MISMATCH, switched.status)
        assertNull(switched.conflict)
        assertNull(switched.container.blob)
    }
}
