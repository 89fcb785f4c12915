/*
 * Records the device's available memory in bytes and its low-memory flag at each sample.
 */
package x4

import android.app.ActivityManager
import android.content.Context
import app.zalvozo.HandlerSource
import metrics.MetricsReporter
import r4.TraceListener
import r4.TraceType
import sampler.SamplerConfig

/** Measures the memory that the device has left, and whether it counts as low. */
class ViewTracker(
    private val context: Context,
    handlerSource: HandlerSource,
    traceListener: TraceListener,
    durationMs: Long,
) : MetricsReporter(SamplerConfig(TraceType.VIEW, durationMs), traceListener, handlerSource, durationMs) {
    override fun sample() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the MemoryInfo object passed to it, so its fields are read only
        // after this call.
        activityManager.getMemoryInfo(memoryInfo)
        record(KEY_AVAILABLE_MEMORY, memoryInfo.availMem.toDouble())
        // The low-memory flag is recorded as 1.0 or 0.0, because the recorded values are numbers.
        record(KEY_LOW_MEMORY, if (memoryInfo.lowMemory) 1.0 else 0.0)
    }

    companion object {
        const val KEY_AVAILABLE_MEMORY = "availableMemory"
        const val KEY_LOW_MEMORY = "lowMemory"
    }
}
