package sampling

import com.netflix.cl.model.SummaryStatistics
import sampler.SamplerConfig
import sampler.SamplerListener
import x4.Tracker

/** A tracker that takes samples: [sample] measures, [snapshot] summarises what was measured. */
abstract class Sampler(
    var config: SamplerConfig?,
    val listener: SamplerListener?,
) : Tracker(config!!.type) {
    var running: Boolean = false

    override val value: Boolean
        get() = running

    /** Measures once and records the values. */
    abstract fun sample()

    abstract fun hasSamples(): Boolean

    abstract fun snapshot(): LinkedHashMap<String, Any>

    override fun capture() {
        sample()
    }

    override fun hasData(): Boolean = hasSamples()

    override fun statistics(): Map<String, SummaryStatistics?> = snapshot().mapValues { it.value as? SummaryStatistics }
}
