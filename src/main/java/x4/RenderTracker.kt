/*
 * Counts main-thread frames with a Choreographer callback that posts itself again each frame, and
 * turns the count into frames per second at each sample. The first sample starts the callback
 * chain; each sample takes and zeroes the count and divides it by the real time elapsed since the
 * sample before.
 */
package x4

import android.content.Context
import android.os.Handler
import android.os.SystemClock
import android.view.Choreographer
import app.zalvozo.HandlerSource
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import metrics.MetricsReporter
import r4.TraceListener
import r4.TraceType
import sampler.SamplerConfig

/** Measures the frames per second that the app's main thread draws between two samples. */
class RenderTracker(
    private val context: Context,
    handlerSource: HandlerSource,
    traceListener: TraceListener,
    durationMs: Long,
) : MetricsReporter(SamplerConfig(TraceType.RENDER, durationMs), traceListener, handlerSource, durationMs) {
    private val frames = AtomicLong(0L)
    /**
     * True while a callback chain is posted, so a sample never posts a second chain that would
     * double the count.
     */
    private val counting = AtomicBoolean(false)
    private var lastSampleMs: Long = -1L

    // Counts each frame while the tracker runs
    private val frameCallback: Choreographer.FrameCallback =
        object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                frames.incrementAndGet()
                // The chain goes on only while running is true; once it stops, counting is cleared
                // so a later sample starts a new chain.
                if (running) {
                    Choreographer.getInstance().postFrameCallback(this)
                } else {
                    counting.set(false)
                }
            }
        }

    override fun sample() {
        if (counting.compareAndSet(false, true)) {
            // Choreographer.getInstance belongs to the calling thread's looper, so the callback is
            // posted from the main looper to count main-thread frames.
            Handler(context.mainLooper).post { Choreographer.getInstance().postFrameCallback(frameCallback) }
        }
        val nowMs = SystemClock.elapsedRealtime()
        val counted = frames.getAndSet(0L)
        if (lastSampleMs >= 0 && nowMs > lastSampleMs) {
            // For example 45 frames over 750 ms gives 60.0; the first sample has no previous time
            // and only stores its own.
            record(KEY_FRAMES_PER_SECOND, counted * 1000.0 / (nowMs - lastSampleMs))
        }
        lastSampleMs = nowMs
    }

    companion object {
        const val KEY_FRAMES_PER_SECOND = "framesPerSecond"
    }
}
