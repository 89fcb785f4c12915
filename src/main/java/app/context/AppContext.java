package app.context;

import android.content.Context;
import android.content.Intent;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.service.user.UserAgent;

import java.util.Map;

import agent.AgentCallback;
import agent.AgentRegistry;
import agent.BaseAgent;
import app.activity.ActivityHost;
import app.auth.ClientContext;
import app.auth.MslContext;
import app.drm.Defaults;
import app.drm.DrmManager;
import app.drm.ErrorClassifier;
import app.netflix.volley.EventService;

/**
 * The platform of the secure-message session: the app's context and settings, the agents it
 * reports to (the user agent, the platform agent, the error reporter), the service's URL and the
 * DRM-backed crypto.
 */
public final class AppContext implements MslContext, ClientContext {
    public final Context context;
    public final Context androidContext;
    public final AppPreferences preferences;
    public final BaseAgent platformAgent;
    public final UserAgent userManager;
    public final UserAgent mslClient;
    public final ErrorClassifier errorClassifier;
    public final AgentCallback statusHandler;
    public final ActivityHost activityHost;
    public final UrlBuilder urlBuilder;

    public AppContext(Context context, UserAgent userAgent, BaseAgent platformAgent, ErrorClassifier errorClassifier,
                      AgentCallback statusHandler) {
        this.context = context;
        this.androidContext = context;
        this.preferences = new AppPreferences(context);
        this.platformAgent = platformAgent;
        this.userManager = userAgent;
        this.mslClient = userAgent;
        this.errorClassifier = errorClassifier;
        this.statusHandler = statusHandler;
        AgentRegistry registry = (AgentRegistry) platformAgent.getProvider();
        this.activityHost = registry.getContextHolder();
        this.urlBuilder = new UrlBuilder((EventService) registry.findAgent(EventService.class));
    }

    /** Logs an event of the session, with the error that caused it and its details, if any. */
    public final void logEvent(String name, Throwable error, Map<String, String> details) {
        if (error != null) {
            Log.error(decodeString(""), error, name, details);
        } else {
            Log.info(decodeString(""), name, details);
        }
    }

    /** Broadcasts an action of the session to the app's own receivers. */
    public final void sendAction(String action, String extraName, String extraValue) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extraName != null) {
            intent.putExtra(extraName, extraValue);
        }
        context.sendBroadcast(intent);
    }

    /** The DRM-backed crypto, or null while the DRM has not started. */
    public final RetryingCryptoWrapper getCryptoWrapper() {
        Defaults drm = DrmManager.getInstance();
        return drm == null ? null : new RetryingCryptoWrapper(drm);
    }

    /** The DRM-backed crypto of the key with the given id, or null when the DRM has no such key. */
    public final RetryingCryptoWrapper getCryptoWrapper(String keyId) {
        RetryingCryptoWrapper wrapper = getCryptoWrapper();
        return wrapper != null && keyId.equals(wrapper.getName()) ? wrapper : null;
    }

    public static String decodeString(String s) {
        return s;
    }
}
