package com.netflix.cl;

import com.netflix.cl.model.envelope.LoggingEnvelope;

/**
 * Sends the envelopes of logged events; the logger hands each batch to the sender that
 * {@link Logger#setEventSender} sets. The envelope's JSON is what is sent.
 */
public interface EventSender {

    void queueEnvelope(LoggingEnvelope envelope);

    /**
     * Queues the envelope with extra data to send along.
     */
    void queueEnvelopeWithData(LoggingEnvelope envelope, String data);
}
