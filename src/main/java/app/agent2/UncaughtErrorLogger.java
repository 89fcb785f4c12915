/*
 * Records application errors with the CL Logger in two ways. initializeUncaughtExceptionHandler
 * wraps the current default uncaught-exception handler. On an uncaught throwable, it turns the
 * throwable into an Error, saves a breadcrumb report of it to preferences and flushes them, then
 * hands the throwable on to the previous handler. logException instead sends a caught throwable at
 * once as an ExceptionOccurred event.
 */
package app.agent2;

import android.content.Context;

import com.netflix.cl.Logger;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.util.ExtCLUtils;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PreferenceReader;

import app.breadcrumb.BreadcrumbFactory;
import app.payload.ContextStringDecoder;
import app.payload.CrashReportSource;

import org.json.JSONException;

public abstract class UncaughtErrorLogger {
    static String crashKey;
    static String errorLogMessage;
    static String errorName;
    static String exceptionLogMessage;
    static String handlerTag;
    static String jsonErrorMessage;
    static String logTag;
    static String uncaughtErrorName;
    static String uncaughtMessage;

    public static void initializeUncaughtExceptionHandler(final ContextStringDecoder decoder) {
        final CrashReportSource reportSource = decoder;
        // Captured before the new handler is installed, so every uncaught throwable still reaches
        // the previous handler after the report is saved.
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, th) -> {
            ContextStringDecoder contextDecoder = (ContextStringDecoder) reportSource;
            Log.a(handlerTag, uncaughtMessage);
            Context applicationContext = contextDecoder.context;
            Log.a(logTag, uncaughtMessage);
            com.netflix.cl.model.Error error = ExtCLUtils.toError(uncaughtErrorName, null, th);
            Log.a(logTag, errorLogMessage, new Object[]{error});
            try {
                PreferenceReader.save(applicationContext, crashKey, BreadcrumbFactory.getLogger().report(error));
                // Flushed synchronously because the previous handler called next may end the
                // process.
                PreferenceReader.flush(applicationContext);
            } catch (JSONException e) {
                // A JSON failure only skips saving the report; the throwable is still passed on
                // below.
                Log.b(logTag, jsonErrorMessage, new Object[]{e});
            }
            defaultUncaughtExceptionHandler.uncaughtException(thread, th);
        });
    }

    public static void logException(Throwable th) {
        try {
            // Sends the error right away instead of storing it for a later start.
            String errorJson = ExtCLUtils.toError(errorName, th).toJSONObject().toString();
            Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, errorJson));
        } catch (JSONException e) {
            // If the error cannot be turned into JSON, no event is sent and only the original
            // throwable is logged.
            Log.b(logTag, exceptionLogMessage, new Object[]{th});
        }
    }

    static {
        initStrings(false);
    }

    /**
     * Assigns each string field from SaveResponseCallback.decodeString; passing true runs the
     * assignments twice, giving the same values.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        crashKey = SaveResponseCallback.decodeString("");
        uncaughtMessage = SaveResponseCallback.decodeString("");
        errorName = SaveResponseCallback.decodeString("");
        errorLogMessage = SaveResponseCallback.decodeString("");
        uncaughtErrorName = SaveResponseCallback.decodeString("");
        exceptionLogMessage = SaveResponseCallback.decodeString("");
        logTag = SaveResponseCallback.decodeString("");
        handlerTag = SaveResponseCallback.decodeString("");
        jsonErrorMessage = SaveResponseCallback.decodeString("");
    }
}
