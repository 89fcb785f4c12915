package sampler

import r4.TraceType

/** What a sampler measures, and how often it takes a sample. */
data class SamplerConfig(val type: TraceType, val intervalMs: Long)
