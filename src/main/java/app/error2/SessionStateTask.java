/*
 * Handles type-204055 error responses by reporting the session's MSL state as an analytics event.
 * The event records whether a primary entity exists, whether the entity cache holds a crypto
 * context for it, and the current time. All three values are sent as strings in the event's post
 * data.
 */
package app.error2;

import java.util.HashMap;

import app.auth2.Clock;
import app.context.AppContext;
import app.crypto.CryptoContext;
import app.crypto3.DefaultMslStore;
import app.msl.session.MslSessionBase;
import app.message.ErrorResponse;

import msl.EntityIdentity;

public final class SessionStateTask extends AbstractTask {
    static String eventName;
    static String cryptoContextKey;
    static String hasSessionKey;
    static String timestampKey;


    static {
        initStrings39(false);
    }

    public SessionStateTask(ErrorResponse errorResponse, MslSessionBase session) {
        super(errorResponse, session);
    }

    @Override
    public final int getTaskType() {
        return 204055;
    }

    @Override
    public final void execute() {
        boolean hasSession;
        boolean hasCryptoContext;
        DefaultMslStore entityCache = this.client.entityCache;
        EntityIdentity primary = entityCache.getPrimaryEntity();
        hasSession = primary != null;
        // Without a primary entity the lookup is skipped and both flags are false, so postData
        // carries "false", "false" and the timestamp.
        if (hasSession) {

            DefaultMslStore store = this.client.entityCache;
            // The entityAuthData lookup runs while holding the store's lock; only the null test of
            // its result leaves the block.
            synchronized (store) {
                CryptoContext cryptoContext = store.entityAuthData.get(primary);
                hasCryptoContext = cryptoContext != null;
            }
        } else {
            hasCryptoContext = false;
        }


        // Clock.now() is turned into decimal text with String.valueOf, as are the two booleans
        // ("true" or "false").
        long timestamp = Clock.now();
        HashMap<String, String> postData = new HashMap<>();
        postData.put(hasSessionKey, String.valueOf(hasSession));
        postData.put(cryptoContextKey, String.valueOf(hasCryptoContext));
        postData.put(timestampKey, String.valueOf(timestamp));
        AppContext appContext = (AppContext) this.client.platformHost;
        appContext.logEvent(eventName, null, postData);
    }


    public static void initStrings39(boolean value) {
        if (value) {
            SessionStateTask.initStrings39(false);
        }
        eventName = ClearSessionTask.decodeString("");
        cryptoContextKey = ClearSessionTask.decodeString("");
        hasSessionKey = ClearSessionTask.decodeString("");
        timestampKey = ClearSessionTask.decodeString("");
    }
}
