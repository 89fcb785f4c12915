/*
 * Base class for configuration objects built from an Android Context and a SessionInfo. The
 * constructor rejects either argument when null, stores both in final fields, and then hands
 * control to the subclass's parseData.
 */
package app.constants;

import android.content.Context;

import app.session2.SessionInfo;

import com.netflix.mediaclient.util.Preconditions;

import org.json.JSONException;

public abstract class SecureConfigBase {
    static String configErrorMessage = null;
    static String contextErrorMessage = null;
    public final SessionInfo config;
    public final Context context;

    static {
        SecureConfigBase.initStrings(false);
    }

    public SecureConfigBase(Context context, SessionInfo sessionInfo) throws JSONException {
        Preconditions.checkNotNull(context, contextErrorMessage);
        Preconditions.checkNotNull(sessionInfo, configErrorMessage);
        this.config = sessionInfo;
        this.context = context;
        // parseData runs before any subclass field initializer or constructor body, so it can rely
        // only on config and context.
        this.parseData();
    }

    public static void initStrings(boolean reentry) {
        if (reentry) {
            SecureConfigBase.initStrings(false);
        }
        SecureConfigBase.contextErrorMessage = StringDecoder.decodeString("");
        SecureConfigBase.configErrorMessage = StringDecoder.decodeString("");
    }

    public abstract void parseData() throws JSONException;
}
