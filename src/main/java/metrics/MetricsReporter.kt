/*
 * Collects named numeric samples in StatAccumulators kept in first-record order, and reports them
 * through the Sampler lifecycle. record adds a value, reset zeroes every accumulator but keeps its
 * key, start posts a MetricsTicker that calls sample and reposts itself every intervalMs, and stop
 * removes it. snapshot returns summaries only for accumulators holding values. Unless
 * Build.FINGERPRINT matches a decoded string, record and reset require the thread ThreadGuard
 * expects.
 */
package metrics

import android.os.Build
import android.text.TextUtils
import app.zalvozo.BackgroundHandler
import app.zalvozo.TaskRunner
import sampler.SamplerConfig
import sampler.SamplerListener
import sampling.Sampler
import tally.StatAccumulator

abstract class MetricsReporter(
    baseConfig: SamplerConfig,
    baseListener: SamplerListener?,
    val handler: TaskRunner,
    val intervalMs: Long
) : Sampler(baseConfig, baseListener) {

    val counters: LinkedHashMap<String, StatAccumulator> = linkedMapOf()
    val ticker: MetricsTicker = MetricsTicker(this)

    fun record(key: String, value: Double) {
        if (!TextUtils.equals(StringDecoder.decode(""), Build.FINGERPRINT)) {
            ThreadGuard.assertOnExpectedThread()
        }
        // The first record for a key creates its accumulator, so later records for the same key
        // add to it.
        counters.getOrPut(key) { StatAccumulator(key, false) }.add(value)
    }

    override fun reset() {
        if (!TextUtils.equals(StringDecoder.decode(""), Build.FINGERPRINT)) {
            ThreadGuard.assertOnExpectedThread()
        }
        // Accumulators are reset in place rather than removed, so their keys and their order
        // survive a reset.
        counters.values.forEach {
            it.sum = 0.0
            it.count = 0L
            it.min = Double.MAX_VALUE
            it.max = -Double.MAX_VALUE
        }
    }

    /**
     * The listener is told only on the change from stopped to running, but the ticker is posted on
     * every call. The handler must be a BackgroundHandler, or the cast throws.
     */
    final override fun start() {
        if (!running) {
            running = true
            listener?.onStarted(config!!)
        }
        (handler as BackgroundHandler).handler.post(ticker)
    }

    final override fun stop() {
        if (running) {
            running = false
            listener?.onStopped(config!!)
        }
        (handler as BackgroundHandler).handler.removeCallbacks(ticker)
    }

    override fun hasSamples(): Boolean = counters.values.any(StatAccumulator::hasValues)

    /**
     * Keys whose accumulators hold no values are left out, so an empty map means nothing was
     * recorded since the last reset.
     */
    final override fun snapshot(): LinkedHashMap<String, Any> {
        val result = linkedMapOf<String, Any>()
        for ((key, counter) in counters) {
            if (counter.hasValues()) {
                result[key] = counter.summary()
            }
        }
        return result
    }

    companion object {
        init {
            StringDecoder()
        }
    }
}
