/*
 * Answers the ActivityEventSource clocks from SystemClock and System.nanoTime.
 */
package app.activity2

import android.os.SystemClock

/** The system's clocks. */
object Clock : ActivityEventSource {
    @JvmStatic
    val instance: Clock
        get() = this

    /**
     * Same value as elapsedRealtime, so both methods agree.
     */
    override fun now(): Long = SystemClock.elapsedRealtime()

    override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()

    override fun nanoTime(): Long = System.nanoTime()
}
