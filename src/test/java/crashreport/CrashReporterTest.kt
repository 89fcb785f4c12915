package crashreport

import app.agent2.LoggerBootstrap
import app.agent2.UncaughtErrorLogger
import app.breadcrumb.BreadcrumbFactory
import app.payload.ContextStringDecoder
import com.netflix.cl.Logger
import com.netflix.games.performance.crashreporting.CrashReportingClientImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import security.tracking.EventLogger
import support.startClientLogSendingTo

/**
 * A handled exception that the game reports reaches the event sender with the breadcrumbs left before it
 * and the game's attributes; the report of a crash, sent at the next start, carries them too.
 */
@RunWith(RobolectricTestRunner::class)
class CrashReporterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sent = mutableListOf<String>()

    /** The client log as the SDK starts it, sending to the test. */
    private fun startClientLog() {
        startClientLogSendingTo(app, sent)
        Logger.flush()
        sent.clear()
    }

    @Test
    fun handledExceptionsAndCrashReportsCarryTheBreadcrumbsAndAttributes() {
        startClientLog()
        // The crash-reporting API as the SDK's services build it.
        val crashReporting = CrashReportingClientImpl(CrashReporter(app, BreadcrumbFactory.create(), EventLogger()))
        crashReporting.leaveBreadcrumb("opened level 3")
        crashReporting.addAttribute("build", "nightly-7")
        crashReporting.logHandledException(IllegalStateException("save failed"))
        Logger.flush()
        val handled = sent.single()
        assertTrue(handled.contains("save failed"))
        assertTrue(handled.contains("opened level 3"))
        assertTrue(handled.contains("nightly-7"))

        // A crash is kept by the SDK's uncaught-error handler and sent when the client log starts again.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        try {
            UncaughtErrorLogger.initializeUncaughtExceptionHandler(ContextStringDecoder(app))
            crashReporting.leaveBreadcrumb("entered the shop")
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("checkout broke"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        sent.clear()
        LoggerBootstrap.startLogging(app)
        Logger.flush()
        val report = sent.joinToString()
        assertTrue(report.contains("checkout broke"))
        assertTrue(report.contains("entered the shop"))
        assertTrue(report.contains("nightly-7"))
    }
}
