package app.agent2

import com.netflix.cl.model.envelope.LoggingEnvelope
import java.util.concurrent.ConcurrentLinkedQueue

/** Envelopes of the client log waiting to be sent. */
class EnvelopeQueue : ConcurrentLinkedQueue<LoggingEnvelope>()
