package security.tracking

/** The event logger that the crypto configuration is made with: the plain [EventLogger]. */
typealias DefaultEventLogger = EventLogger
