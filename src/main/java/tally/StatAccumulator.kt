package tally

import com.netflix.cl.model.SummaryStatistics

/** Sums up the values recorded under one key: their count, sum, smallest and largest. */
class StatAccumulator(
    val key: String,
    val keepValues: Boolean,
) {
    var sum: Double = 0.0
    var count: Long = 0L
    var min: Double = Double.MAX_VALUE
    var max: Double = -Double.MAX_VALUE
    val values: MutableList<Double> = ArrayList()

    fun add(value: Double) {
        sum += value
        count++
        if (value < min) min = value
        if (value > max) max = value
        if (keepValues) values.add(value)
    }

    fun hasValues(): Boolean = count > 0

    fun summary(): SummaryStatistics = StatSummary(count, sum, min, max)
}
