package r4

import sampler.SamplerConfig

/** Hears when a performance tracker starts and stops sampling. */
interface TraceListener {
    fun onStarted(config: SamplerConfig)

    fun onStopped(config: SamplerConfig)
}
