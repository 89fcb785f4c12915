/*
 * Records the app process's CPU time as a percentage of the real time elapsed between two samples.
 */
package x4

import android.os.Process
import android.os.SystemClock
import app.zalvozo.HandlerSource
import metrics.ForegroundTracker
import metrics.MetricsReporter
import r4.TraceListener
import r4.TraceType
import sampler.SamplerConfig

/** Measures the share of one CPU that the app's process used between two samples, in percent. */
class ScreenTracker(
    handlerSource: HandlerSource,
    traceListener: TraceListener,
    durationMs: Long,
) : MetricsReporter(SamplerConfig(TraceType.SCREEN, durationMs), traceListener, handlerSource, durationMs),
    ForegroundTracker {
    /**
     * -1 marks that no sample has been taken, so the first sample only stores a baseline.
     */
    private var lastCpuMs: Long = -1L
    private var lastUptimeMs: Long = -1L

    override fun sample() {
        val cpuMs = Process.getElapsedCpuTime()
        val uptimeMs = SystemClock.elapsedRealtime()
        // For example 200 ms of CPU time over 1000 ms gives 20.0; time spent on several cores can
        // add up to more than 100.
        if (lastCpuMs >= 0 && uptimeMs > lastUptimeMs) {
            record(KEY_CPU_PERCENT, 100.0 * (cpuMs - lastCpuMs) / (uptimeMs - lastUptimeMs))
        }
        // Both readings become the baseline for the next sample.
        lastCpuMs = cpuMs
        lastUptimeMs = uptimeMs
    }

    companion object {
        const val KEY_CPU_PERCENT = "cpuPercent"
    }
}
