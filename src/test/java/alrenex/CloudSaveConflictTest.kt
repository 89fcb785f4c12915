package alrenex

import app.alrenex.ZenvaDexLogger
import app.data.Base64Payload
import app.graphql.PlaybackData
import app.graphql.PlaybackFlagGroup
import app.graphql.PlaybackFlags
import app.graphql.PlaybackItem
import app.graphql.PlaybackMutation
import app.graphql.SlotPayload
import app.graphql.fetch.GraphQlFetcher
import app.graphql.fetch.PlaybackInfoFetcher
import app.input.PlainObjectTypeO
import app.zenvadex.SyncStatus
import com.apollographql.apollo3.api.CompiledNamedType
import com.apollographql.apollo3.api.ObjectType
import kotlinx.coroutines.runBlocking
import operations.ActionFragmentAdapter
import operations.SyncConfig
import operations.SyncEnabledResult
import operations.SyncStatusData
import operations.SyncStatusQuery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import schema.SyncDisabled
import support.AnsweringRepository

/**
 * A write and a delete whose answer carries the server's other copy of the slot are conflicts, the one
 * status that the upload flow's conflict branch (position 1) and the delete flow's branch read, and that
 * the game gets as a conflict (ZenvaDexBlobStoreTest). The branches themselves work on the slot
 * database, whose name and SQL are hidden strings, empty here, so the answer is followed up to them.
 */
@RunWith(RobolectricTestRunner::class)
class CloudSaveConflictTest {
    // The schema's type names are hidden strings, all empty here, so every answer would read as the
    // first type that an answer is checked against: the test names that type apart (and restores it).
    private val typeName = CompiledNamedType::class.java.getDeclaredField("name").apply { isAccessible = true }
    private val renamed = listOf<ObjectType>(PlainObjectTypeO.type, SyncDisabled.type).onEach { typeName.set(it, "other") }

    @After
    fun restoreTypeNames() = renamed.forEach { typeName.set(it, "") }

    private val serverCopy = SlotPayload("222", Base64Payload("Y2xvdWQ="), "etag")

    /** The server holds another copy of every slot, and answers each change with it. */
    private val server = AnsweringRepository { mutation ->
        when (mutation) {
            is PlaybackMutation -> PlaybackData(PlaybackItem("", null, PlaybackFlags(PlaybackFlagGroup("", serverCopy)), null))
            is SyncStatusQuery -> SyncStatusData(ActionFragmentAdapter("", null, SyncEnabledResult(SyncConfig("", serverCopy)), null))
            else -> throw UnsupportedOperationException()
        }
    }

    private val userAgent = ProfileSwitch(null, server).agent
    private val logger = ZenvaDexLogger(null)

    @Test
    fun writeAndDeleteThatMeetTheServersOtherCopyAreConflicts() = runBlocking {
        val written = PlaybackInfoFetcher("slot1", null, "bG9jYWw=", "req1", userAgent, "p1", logger).fetchPlaybackInfo()
        assertEquals(SyncStatus.CONFLICT, written.category)
        assertEquals(1, written.category.ordinal)
        assertEquals("Y2xvdWQ=", written.locale)

        val deleted = GraphQlFetcher("slot1", null, "req2", userAgent, "p1", logger).fetchFromGraphQl()
        assertEquals(SyncStatus.CONFLICT, deleted.category)
        assertEquals("Y2xvdWQ=", deleted.locale)
    }
}
