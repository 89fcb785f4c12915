/*
 * Checks that DeepLinkFetcher accepts only a well-formed deep link, and that the accepted link,
 * not the rejected one, appears in the client log's context on a later event. startClientLog
 * starts Logger with a quiet Platform and an EventSender that collects every envelope into sent.
 * It then flushes and clears, so only the test's own events remain.
 */
package deeplinks

import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.Platform
import com.netflix.cl.model.envelope.LoggingEnvelope
import com.netflix.cl.model.event.discrete.LastAppCrashed
import com.netflix.games.Result
import com.netflix.games.messaging.internal.DeepLinksService.HandleDeepLinkError
import kotlinx.coroutines.runBlocking
import logging.LoggerFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A deep link that the game was opened with goes into the client log's context, unless it is no URL. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkFetcherTest {
    private val sent = mutableListOf<LoggingEnvelope>()

    private fun startClientLog() {
        Logger.start(object : Platform() {
            override fun localLogger(): LocalLogger = object : LocalLogger {
                override fun isDebug(): Boolean = false
                override fun debug(message: String) {}
                override fun error(message: String) {}
                override fun debug(message: String, vararg args: Any) {}
                override fun error(message: String, vararg args: Any) {}
            }

            override fun errorReporter(): ErrorReporter? = null
            // Thread.State.NEW serves only as some Enum value for the source and schema these
            // methods must return.
            override fun loggingSource(): Enum<*> = Thread.State.NEW
            override fun loggingSchema(): Enum<*> = Thread.State.NEW
        })
        Logger.setEventSender(object : EventSender {
            override fun queueEnvelope(envelope: LoggingEnvelope) {
                sent.add(envelope)
            }

            // The data string is dropped; only the envelope is needed for the context check.
            override fun queueEnvelopeWithData(envelope: LoggingEnvelope, data: String) {
                sent.add(envelope)
            }
        })
        // Anything queued while the logger starts is flushed and then discarded here.
        Logger.flush()
        sent.clear()
    }

    @Test
    fun onlyAWellFormedDeepLinkIsPutInTheClientLogsContext() = runBlocking {
        startClientLog()
        val fetcher = DeepLinkFetcher(Logger, LoggerFactory(), "")

        // The space in "level 7" makes the link malformed, so it fails with MalformedUrl carrying
        // the same text.
        assertEquals(
            Result.Failure(HandleDeepLinkError.MalformedUrl("nflxgame:level 7")),
            fetcher.handleDeepLink("nflxgame:level 7", true),
        )
        assertEquals(Result.Success(Unit), fetcher.handleDeepLink("nflxgame:level?id=8", false))

        // The next event carries the contexts in force.
        Logger.logEvent(LastAppCrashed("probe"))
        Logger.flush()
        val envelope = sent.single().toJSONObject().toString()
        assertTrue(envelope.contains("nflxgame:level?id=8"))
        assertFalse(envelope.contains("nflxgame:level 7"))
    }
}
