/*
 * Handles type-106030 error responses by logging the session out once: it claims the session's
 * initialized flag, clears session state, asks the MSL client for a logout and logs an event.
 */
package app.error2;

import app.context.AppContext;
import app.msl.session.MslSessionBase;
import app.message.ErrorResponse;

public final class LogoutTask extends AbstractTask {
    static String logoutEventName;

    static {
        initStrings40(false);
    }

    public LogoutTask(ErrorResponse errorResponse, MslSessionBase session) {
        super(errorResponse, session);
    }

    @Override
    public final int getTaskType() {
        return 106030;
    }

    @Override
    public final void execute() {
        MslSessionBase session = this.client;
        // The check and the set happen under the flag's lock, so of concurrent callers only one
        // gets past; later calls return at once while the flag stays true.
        synchronized (session.initialized) {
            if (session.initialized.get()) {
                return;
            }
            session.initialized.set(true);
        }
        session.clearState();
        AppContext appContext = (AppContext) session.platformHost;
        appContext.mslClient.requestMslLogout();
        AppContext appContext2 = (AppContext) this.client.platformHost;
        appContext2.logEvent(logoutEventName, null, null);

    }

    public static void initStrings40(boolean value) {
        if (value) {
            LogoutTask.initStrings40(false);
        }
        logoutEventName = ClearSessionTask.decodeString("");
    }
}
