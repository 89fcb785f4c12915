package app.retry

/**
 * An exponential back-off: each interval is the current one randomized by [randomizationFactor],
 * then the current one grows by [multiplier] up to [maxIntervalMillis]; retries stop once
 * [maxElapsedTimeMillis] passed since [startTimeNanos].
 */
class BackoffPolicy(
    val initialIntervalMillis: Int = 500,
    val randomizationFactor: Double = 0.5,
    val multiplier: Double = 1.5,
    val maxIntervalMillis: Int = 60_000,
    val maxElapsedTimeMillis: Long = 900_000L,
) {
    var currentIntervalMillis: Int = initialIntervalMillis
    val startTimeNanos: Long = System.nanoTime()
}
