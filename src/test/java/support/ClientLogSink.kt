package support

import android.content.Context
import app.agent2.LoggerBootstrap
import com.netflix.cl.EventSender
import com.netflix.cl.Logger
import com.netflix.cl.model.envelope.LoggingEnvelope

/** Starts the client log as the SDK starts it, with an event sender that adds each envelope's JSON to [sent]. */
fun startClientLogSendingTo(context: Context, sent: MutableList<String>) {
    LoggerBootstrap.startLogging(context)
    Logger.setEventSender(object : EventSender {
        override fun queueEnvelope(envelope: LoggingEnvelope) {
            sent.add(envelope.toJSONObject().toString())
        }

        override fun queueEnvelopeWithData(envelope: LoggingEnvelope, data: String) {
            queueEnvelope(envelope)
        }
    })
}
