/*
 * Reports, at each sample, the total bytes of all files under the app's cache folder.
 */
package x4

import android.content.Context
import app.zalvozo.HandlerSource
import java.io.File
import metrics.MetricsReporter
import r4.TraceListener
import r4.TraceType
import sampler.SamplerConfig

/** Measures how many bytes the app's cache folder holds. */
class CacheTracker(
    private val context: Context,
    handlerSource: HandlerSource,
    traceListener: TraceListener,
    durationMs: Long,
) : MetricsReporter(SamplerConfig(TraceType.CACHE, durationMs), traceListener, handlerSource, durationMs) {
    override fun sample() {
        record(KEY_CACHE_BYTES, sizeOf(context.cacheDir).toDouble())
    }

    /**
     * The walk visits the folder and every subfolder, but only files are counted, so an empty
     * folder tree gives 0.
     */
    private fun sizeOf(file: File): Long =
        file.walkTopDown().filter { it.isFile }.sumOf { it.length() }

    companion object {
        const val KEY_CACHE_BYTES = "cacheBytes"
    }
}
