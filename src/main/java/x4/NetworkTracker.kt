/*
 * Records the bytes the app's uid received and sent since the previous sample, from the system's
 * per-uid traffic counters.
 */
package x4

import android.net.TrafficStats
import android.os.Process
import app.zalvozo.HandlerSource
import metrics.ForegroundTracker
import metrics.MetricsReporter
import r4.TraceListener
import r4.TraceType
import sampler.SamplerConfig

/** Measures the bytes that the app received and sent between two samples. */
class NetworkTracker(
    handlerSource: HandlerSource,
    traceListener: TraceListener,
    durationMs: Long,
) : MetricsReporter(SamplerConfig(TraceType.NETWORK, durationMs), traceListener, handlerSource, durationMs),
    ForegroundTracker {
    /**
     * -1 marks that no sample has been taken yet, so the first sample only stores the counters as
     * a baseline.
     */
    private var lastRxBytes: Long = -1L
    private var lastTxBytes: Long = -1L

    override fun sample() {
        val uid = Process.myUid()
        val rxBytes = TrafficStats.getUidRxBytes(uid)
        val txBytes = TrafficStats.getUidTxBytes(uid)
        // A value is recorded only when there is a baseline and the counter has not gone down;
        // reading 5000 then 7500 records 2500.
        if (lastRxBytes >= 0 && rxBytes >= lastRxBytes) {
            record(KEY_RX_BYTES, (rxBytes - lastRxBytes).toDouble())
        }
        if (lastTxBytes >= 0 && txBytes >= lastTxBytes) {
            record(KEY_TX_BYTES, (txBytes - lastTxBytes).toDouble())
        }
        // The new readings always become the baseline, even when no difference was recorded.
        lastRxBytes = rxBytes
        lastTxBytes = txBytes
    }

    companion object {
        const val KEY_RX_BYTES = "rxBytes"
        const val KEY_TX_BYTES = "txBytes"
    }
}
