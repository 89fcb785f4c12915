/*
 * Handles type-106046 error responses by setting a boolean preference and then either killing the
 * app process or reporting StatusCode.RESTART_REQUIRED. It also supplies the XOR decoder that
 * every task in this package uses to fill its static strings.
 */
package app.error2;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.StatusCode;
import com.netflix.mediaclient.util.DeviceUtils;
import com.netflix.mediaclient.util.PreferenceReader;

import app.activity.ActivityLifecycleTracker;
import app.context.AppContext;
import app.drm.ErrorReporter;
import app.msl.session.MslSessionBase;
import app.message.ErrorResponse;

public final class ClearSessionTask extends AbstractTask {
    static String sessionKey;
    static String clearMessage;
    static String fallbackMessage;
    static String tag;
    public static char[] decodeTable;

    static {
        initStrings41(false);
    }

    public ClearSessionTask(ErrorResponse errorResponse, MslSessionBase session) {
        super(errorResponse, session);
    }

    @Override
    public final int getTaskType() {
        return 106046;
    }

    @Override
    public final void execute() {
        AppContext appContext = (AppContext) this.client.platformHost;
        PreferenceReader.putBoolean(appContext.context, sessionKey, true);
        // The preference is set on both paths. The process is killed only when an activity host
        // exists and reports no started activities; otherwise the restart error is reported.
        boolean canClearSession = appContext.activityHost != null
                && !((ActivityLifecycleTracker) appContext.activityHost).hasStartedActivities();
        if (canClearSession) {
            Log.debug(tag, clearMessage);
            DeviceUtils.killAppProcess(appContext.context);
        } else {
            Log.debug(tag, fallbackMessage);
            ((ErrorReporter) appContext.errorClassifier).reportError(StatusCode.RESTART_REQUIRED, null);
        }
    }

    // XORs each character with a lazily generated key table
    public static String decodeString(String source) {
        int counter = 3;
        // The table is built on the first call and reused afterwards. Each entry is (previous +
        // (previous XOR index) + 88) mod 63, seeded with 3, so every key char lies in 0..62.
        if (decodeTable == null) {
            decodeTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                counter = (counter + (counter ^ i) + 88) % 63;
                decodeTable[i] = (char) counter;
            }
        }

        char[] decoded = new char[source.length()];
        char[] encoded = source.toCharArray();
        // Character i is XORed with table entry i; an input longer than 32767 chars runs past the
        // table and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < source.length(); i++) {
            decoded[i] += (char) (encoded[i] ^ decodeTable[i]);
        }
        return new String(decoded);
    }

    public static void initStrings41(boolean value) {
        if (value) {
            ClearSessionTask.initStrings41(false);
        }
        sessionKey = decodeString("");
        clearMessage = decodeString("");
        fallbackMessage = decodeString("");
        tag = decodeString("");
    }
}
