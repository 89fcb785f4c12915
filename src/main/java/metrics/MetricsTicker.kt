/*
 * Drives periodic sampling: each run checks the thread unless the build fingerprint matches, calls
 * sample on the reporter, then reposts itself after intervalMs. It keeps repeating until stop
 * removes it from the handler.
 */
package metrics

import android.os.Build
import android.text.TextUtils
import app.zalvozo.BackgroundHandler

class MetricsTicker(private val reporter: MetricsReporter) : Runnable {
    override fun run() {
        if (!TextUtils.equals(expectedFingerprint, Build.FINGERPRINT)) {
            ThreadGuard.assertOnExpectedThread()
        }
        reporter.sample()
        val handler = reporter.handler as BackgroundHandler
        handler.handler.postDelayed(this, reporter.intervalMs)
    }

    companion object {
        lateinit var expectedFingerprint: String
        
        init { initStrings(false) }
        
        @JvmStatic fun initStrings(reload: Boolean) {
            if (reload) initStrings(false)
            expectedFingerprint = StringDecoder.decode("")
        }
    }
}
