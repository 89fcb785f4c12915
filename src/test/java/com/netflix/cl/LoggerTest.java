/*
 * Starts the Logger singleton with a quiet Platform and an event sender that only collects the
 * envelopes it is handed. Each test then logs contexts, events or sessions, flushes them, and
 * reads the single resulting envelope. The helper deltas turns that envelope's JSON into one list
 * of "id=value" strings per logged item. The tests compare those strings with the ids that the
 * Logger returned when each context, event or session was added. Setup flushes and clears first,
 * so that earlier logging does not leak into a test.
 */
package com.netflix.cl;

import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.envelope.LoggingEnvelope;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.event.session.ProfileGuid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Events and sessions logged through the Logger reach the event sender as JSON, with the contexts in force. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private final List<LoggingEnvelope> sent = new ArrayList<>();

    @Before
    public void start() {
        // The local logger prints nothing and reports debug off. There is no error reporter, and
        // the same enum value serves as both logging source and schema.
        Logger.INSTANCE.start(new Platform() {
            @Override
            protected LocalLogger localLogger() {
                return new LocalLogger() {
                    public boolean isDebug() { return false; }
                    public void debug(String message) { }
                    public void error(String message) { }
                    public void debug(String message, Object... args) { }
                    public void error(String message, Object... args) { }
                };
            }

            @Override
            protected ErrorReporter errorReporter() {
                return null;
            }

            @Override
            protected Enum<?> loggingSource() {
                return Thread.State.NEW;
            }

            @Override
            protected Enum<?> loggingSchema() {
                return Thread.State.NEW;
            }
        });
        // Both queue methods record only the envelope; any extra data is ignored here.
        Logger.INSTANCE.setEventSender(new EventSender() {
            @Override
            public void queueEnvelope(LoggingEnvelope envelope) {
                sent.add(envelope);
            }

            @Override
            public void queueEnvelopeWithData(LoggingEnvelope envelope, String data) {
                sent.add(envelope);
            }
        });
        // Whatever an earlier test left in the singleton is flushed and then discarded.
        Logger.INSTANCE.flush();
        sent.clear();
    }

    /** The [id, node] pairs of the batch's deltas, one list a logged event. */
    private List<List<String>> deltas() throws Exception {
        // One flush must produce exactly one envelope.
        assertEquals(1, sent.size());
        JSONArray batch = sent.get(0).toJSONObject().getJSONArray("");
        List<List<String>> deltas = new ArrayList<>();
        for (int i = 0; i < batch.length(); i++) {
            List<String> pairs = new ArrayList<>();
            JSONArray delta = batch.getJSONArray(i);
            for (int j = 0; j < delta.length(); j++) {
                // Each entry of a delta is an [id, node] pair. For example, an id of 7 whose node
                // holds "boom" becomes "7=boom".
                pairs.add(delta.getJSONArray(j).getLong(0) + "=" + delta.getJSONArray(j).getJSONObject(1).get(""));
            }
            deltas.add(pairs);
        }
        return deltas;
    }

    @Test
    public void eventAndSessionReachTheSenderWithTheContextInForce() throws Exception {
        Long context = Logger.INSTANCE.addContext(new Esn("ESN-123"));
        Long event = Logger.INSTANCE.logEvent(new LastAppCrashed("boom"));
        Long session = Logger.INSTANCE.startSession(new ProfileGuid("guid-1"));
        Logger.INSTANCE.endSession(session);
        Logger.INSTANCE.flush();
        // Removed only after the flush, so the context was in force for all three logged items.
        Logger.INSTANCE.removeContext(context);

        // The three items are the event, the session's start and the session's end.
        assertEquals(3, sent.get(0).getNumberOfEvents());
        List<List<String>> deltas = deltas();
        assertEquals(3, deltas.size());
        for (List<String> delta : deltas) {
            assertTrue(delta.contains(context + "=ESN-123"));
        }
        // Deltas follow the logging order: event, session start, session end.
        assertTrue(deltas.get(0).contains(event + "=boom"));
        assertTrue(deltas.get(1).contains(session + "=guid-1"));
        // The session's end names the session that ends, which is still in force for it.
        assertTrue(deltas.get(2).contains(session + "=guid-1"));
        // Some pair in the end delta carries the session id as its value.
        assertTrue(deltas.get(2).stream().anyMatch(pair -> pair.endsWith("=" + session)));
    }

    @Test
    public void aRemovedContextIsNoLongerSent() throws Exception {
        Long context = Logger.INSTANCE.addContext(new Esn("gone"));
        // Removing a known id returns true.
        assertTrue(Logger.INSTANCE.removeContext(context));
        Logger.INSTANCE.logEvent(new LastAppCrashed("x"));
        Logger.INSTANCE.flush();

        List<List<String>> deltas = deltas();
        assertEquals(1, deltas.size());
        // The item just logged is the last pair of its delta.
        assertTrue(deltas.get(0).get(deltas.get(0).size() - 1).endsWith("=x"));
        // Neither the removed context's id nor its value appears in the delta.
        assertFalse(deltas.get(0).stream().anyMatch(pair -> pair.startsWith(context + "=") || pair.endsWith("=gone")));
    }
}
