/*
 * Sends logging envelopes off the caller's thread. queueEnvelope and queueEnvelopeWithData read
 * the current profile GUID on the calling thread and post a task to a dedicated HandlerThread. On
 * that thread, sendEnvelope serializes the envelope to JSON and builds a request with helpers
 * inherited from RequestCache (signPayload, pendingKeys, userAgent, logger, context). It then
 * hands the request to the registered EventService. The constructor refreshes the connection
 * context, starts the worker thread and looks up the request manager once. Send failures are
 * logged rather than thrown, and out-of-memory errors are also reported as an ExceptionOccurred
 * event.
 */
package app.agent2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.netflix.cl.EventSender;
import com.netflix.cl.Logger;
import com.netflix.cl.model.envelope.LoggingEnvelope;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.servicemgr.NetflixDataRequest;
import com.netflix.mediaclient.util.ZenvaDexCompanion;
import com.netflix.mediaclient.util.ConflictResolutionWorker;
import com.netflix.mediaclient.util.StringUtils;

import app.netflix.volley.EventService;
import app.netflix.volley.NetworkAgent;
import agent.AgentProvider;
import agent.AgentRegistry;

import java.util.HashMap;
import java.util.Map;

/**
 * Event publisher implementation. Utilizes a HandlerThread to send events off the
 * UI thread.
 */
public final class AsyncEventSender extends RequestCache implements EventSender {
    /**
     * Log tags, log messages, the extras key and the worker thread name; initStrings assigns all
     * of them when the class loads.
     */
    static String envelopeDebugMessage;
    static String enqueueDebugMessage;
    static String errorDetail;
    static String errorName;
    static String extraKey;
    static String guidLookupMessage;
    static String handlerThreadName;
    static String logTag;
    static String mainThreadMessage;
    static String memoryErrorMessage;
    static String oomTag;
    static String profileFallbackMessage;
    static String requestBuildMessage;
    static String sentMessage;
    static String serializedLogMessage;
    static String unexpectedErrorMessage;
    /**
     * Bound to the looper of the HandlerThread started in the constructor, so posted sends run one
     * at a time, in posting order, on that single thread.
     */
    public final Handler handler;
    public final EventService requestManager;
    public final EnvelopeQueue eventBuffer = new EnvelopeQueue();
    public final NetworkStateTracker networkTracker = new NetworkStateTracker();

    static {
        initStrings(false);
    }

    /**
     * Runs on the worker thread. str is the profile GUID captured at queue time, and map holds
     * optional extra request data, or null when there is none.
     */
    public final void sendEnvelope(LoggingEnvelope envelope, String str, Map<String, String> map) {
        Handler mainHandler = ZenvaDexCompanion.mainHandler;
        // Sending must not happen on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // The check sits outside the try block, so this exception reaches the caller instead
            // of being caught and logged below.
            throw new IllegalStateException(mainThreadMessage);
        }
        if (Log.isDebugEnabled) {
            // The boolean logged is whether the call is off the main thread, which the check above
            // has already guaranteed.
            Log.a(logTag, envelopeDebugMessage, Integer.valueOf(envelope.getNumberOfEvents()), Boolean.valueOf(!(Looper.myLooper() == Looper.getMainLooper())));
        }
        try {
            String payload = envelope.toJSONObject().toString();
            if (Log.isDebugEnabled) {
                Log.e(logTag, serializedLogMessage);
                Log.b(logTag, payload);
            }
            // signPayload may return null. Only a non-null key is recorded in pendingKeys, but the
            // same key, null or not, is passed to buildRequest.
            String payloadKey = signPayload(payload);
            if (payloadKey != null) {
                pendingKeys.add(payloadKey);
            }
            Log.a(logTag, requestBuildMessage);
            RemoveEntryCallback callback = new RemoveEntryCallback(this, payload);
            Log.a(logTag, guidLookupMessage);
            // A null GUID falls back to the profile that is current at send time, not at queue
            // time.
            if (str == null) {
                Log.a(logTag, profileFallbackMessage);
                str = userAgent.getCurrentProfileGuid();
            }
            NetflixDataRequest request = logger.buildRequest(context, str, payloadKey, payload, map, callback);
            ((NetworkAgent) requestManager).dispatchRequest(request);
            Log.a(logTag, sentMessage);
        } catch (OutOfMemoryError e) {
            // The envelope is not retried. A GC is requested, and the error is reported as its
            // own, much smaller ExceptionOccurred event.
            Log.b(logTag, memoryErrorMessage, (Throwable) e);
            int i = ConflictResolutionWorker.counter;
            System.gc();
            try {
                com.netflix.cl.model.Error error = ExtCLUtils.toError(errorName, null, e);
                if (error != null) {
                    Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, error.toJSONObject().toString()));
                }
            } catch (Throwable e2) {
                // Reporting the out-of-memory error can itself fail; that failure is only logged,
                // so the worker thread keeps running.
                Log.b(oomTag, errorDetail, e2);
            }
        } catch (Throwable e3) {
            // Any other failure is logged and swallowed, so one bad envelope does not stop the
            // sends posted after it.
            Log.b(logTag, unexpectedErrorMessage, e3);
        }
    }

    @Override
    public void queueEnvelopeWithData(LoggingEnvelope envelope, String str) {
        // Read on the calling thread so the envelope is attributed to the profile active when it
        // was queued, not when the worker reaches it.
        String currentProfileGuid = userAgent.getCurrentProfileGuid();
        if (Log.isDebugEnabled) {
            Log.a(logTag, enqueueDebugMessage, Integer.valueOf(envelope.getNumberOfEvents()), currentProfileGuid);
        }
        Map<String, String> map = null;
        // A null or empty str leaves the extras null. Otherwise it becomes a one-entry map, e.g.
        // str "abc" gives {extraKey: "abc"}.
        if (!StringUtils.isEmpty(str)) {
            map = new HashMap<>();
            map.put(extraKey, str);
        }
        // map is reassigned above, so it is not effectively final; this copy is what lets the
        // lambda capture it.
        final Map<String, String> extras = map;
        handler.post(()->sendEnvelope(envelope, currentProfileGuid, extras));
    }

    @Override
    public void queueEnvelope(final LoggingEnvelope envelope) {
        final String currentProfileGuid = userAgent.getCurrentProfileGuid();
        if (Log.isDebugEnabled) {
            Log.a(logTag, enqueueDebugMessage, Integer.valueOf(envelope.getNumberOfEvents()), currentProfileGuid);
        }
        // Same path as queueEnvelopeWithData, but with no extras map.
        handler.post(() -> sendEnvelope(envelope, currentProfileGuid, null));
    }

    public AsyncEventSender(Context context, AgentProvider serviceMan) {
        super(context, serviceMan);
        // Runs on the constructing thread, before the worker thread exists.
        NetworkStateTracker.updateConnectionContext(context);
        HandlerThread handlerThread = new HandlerThread(handlerThreadName);
        handlerThread.start();
        // getLooper waits until the started thread has prepared its looper, so the thread must be
        // started first.
        handler = new Handler(handlerThread.getLooper());
        // Looked up once. sendEnvelope casts it to NetworkAgent, so the registered EventService
        // must be one.
        requestManager = (EventService) ((AgentRegistry) serviceMan).findAgent(EventService.class);
    }

    /**
     * Assigns each string field from SaveResponseCallback.decodeString; passing true runs the
     * assignments twice, giving the same values.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        logTag = SaveResponseCallback.decodeString("");
        guidLookupMessage = SaveResponseCallback.decodeString("");
        requestBuildMessage = SaveResponseCallback.decodeString("");
        profileFallbackMessage = SaveResponseCallback.decodeString("");
        sentMessage = SaveResponseCallback.decodeString("");
        extraKey = SaveResponseCallback.decodeString("");
        enqueueDebugMessage = SaveResponseCallback.decodeString("");
        errorDetail = SaveResponseCallback.decodeString("");
        serializedLogMessage = SaveResponseCallback.decodeString("");
        handlerThreadName = SaveResponseCallback.decodeString("");
        unexpectedErrorMessage = SaveResponseCallback.decodeString("");
        mainThreadMessage = SaveResponseCallback.decodeString("");
        memoryErrorMessage = SaveResponseCallback.decodeString("");
        envelopeDebugMessage = SaveResponseCallback.decodeString("");
        errorName = SaveResponseCallback.decodeString("");
        oomTag = SaveResponseCallback.decodeString("");
    }
}
