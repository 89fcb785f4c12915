package sampler

/** The listener of a sampler's start and stop: the trace listener of its tracker. */
typealias SamplerListener = r4.TraceListener
