/*
 * Records, at each sample, the app process's total proportional set size and the Java heap
 * currently in use.
 */
package x4

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import app.zalvozo.HandlerSource
import metrics.MetricsReporter
import r4.TraceListener
import r4.TraceType
import sampler.SamplerConfig

/** Measures the app process's memory: its proportional set size and the Java heap in use. */
class ItemInfo(
    private val context: Context,
    handlerSource: HandlerSource,
    traceListener: TraceListener,
    durationMs: Long,
) : MetricsReporter(SamplerConfig(TraceType.ITEM_INFO, durationMs), traceListener, handlerSource, durationMs) {
    override fun sample() {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Asking for a single pid gives an array with one entry; firstOrNull skips the PSS value
        // if the array comes back empty.
        val memoryInfo = activityManager.getProcessMemoryInfo(intArrayOf(Process.myPid())).firstOrNull()
        if (memoryInfo != null) {
            record(KEY_TOTAL_PSS_KB, memoryInfo.totalPss.toDouble())
        }
        val runtime = Runtime.getRuntime()
        // Heap in use is the heap's current size minus its free part, for example 64 MB total with
        // 16 MB free gives 48 MB.
        record(KEY_JAVA_HEAP_BYTES, (runtime.totalMemory() - runtime.freeMemory()).toDouble())
    }

    companion object {
        const val KEY_TOTAL_PSS_KB = "totalPssKb"
        const val KEY_JAVA_HEAP_BYTES = "javaHeapBytes"
    }
}
