package security.tracking

/** Logs the errors of a screen through the [eventLogger] that files its events. */
class ErrorLogger(val eventLogger: EventLogger)
