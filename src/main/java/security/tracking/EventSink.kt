package security.tracking

/** Where the SDK's parts hand the events that they log. */
interface EventSink
