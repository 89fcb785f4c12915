package app.activity2

/** Where the SDK reads the time: the elapsed-real-time clock and the nanosecond clock. */
interface ActivityEventSource {
    /** Milliseconds since boot, as [elapsedRealtime]. */
    fun now(): Long

    fun elapsedRealtime(): Long

    fun nanoTime(): Long
}
