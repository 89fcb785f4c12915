package metrics

/** A tracker that samples on a timer: the metrics reporter. */
typealias TimedTracker = MetricsReporter
