/*
 * Starts the CL Logger for the process, gives it device and app context, and then reports a crash
 * stored by an earlier run. startLogging creates an AgentConfig, starts Logger.INSTANCE with it
 * and calls addContexts. It then reads a stored crash payload from preferences and deletes it, so
 * that payload is read at most once. addContexts attaches device, OS, time zone, screen, app
 * version, SDK version, engagement, WebView and ESN contexts. Several of these are added only when
 * their data is available.
 */
package app.agent2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.Device;
import com.netflix.cl.model.context.Esn;
import com.netflix.cl.model.context.OsVersion;
import com.netflix.cl.model.context.ScreenResolution;
import com.netflix.cl.model.context.TimeZone;
import com.netflix.cl.model.context.game.EngagementState;
import com.netflix.cl.model.context.game.mobile.AndroidWebViewPackageInfo;
import com.netflix.cl.model.context.game.mobile.GameAppVersion;
import com.netflix.cl.model.context.game.mobile.GameSdkVersion;
import com.netflix.cl.model.event.discrete.ExceptionOccurred;
import com.netflix.cl.model.event.discrete.LastAppCrashed;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.DeviceInfo;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;

import app.payload.JsonPayload;
import app.session2.AbstractSession;

import java.util.Date;

public abstract class LoggerBootstrap {
    static String crashDataMessage;
    static String crashInfoMessage;
    static String crashKey;
    static String crashReadErrorMessage;
    public static int flowCounter = 9497;
    static String esnKey;
    static String logTag;
    static String logTag2;
    static String noCrashMessage;
    static String sdkVersion;
    static String startMessage;
    static String crashReadMessage;
    static String windowServiceName;

    static {
        initStrings(false);
    }

    /**
     * The method lock and the inner block use the same monitor, LoggerBootstrap.class. Concurrent
     * calls therefore run one after another, and each creates and starts its own AgentConfig.
     */
    public static synchronized AgentConfig startLogging(Context context) {
        AgentConfig config;
        synchronized (LoggerBootstrap.class) {
            Log.a(logTag2, startMessage);
            config = new AgentConfig();
            // Started before any context or event is added, so those below go to a logger that is
            // already running.
            Logger.INSTANCE.start(config);
            addContexts(context);
            JsonPayload crashPayload = null;
            // A failure while reading or parsing the stored value is logged, and startup goes on
            // as if no crash had been stored.
            try {
                String read = PreferenceReader.read(context, crashKey, (String) null);
                Log.a(logTag, crashReadMessage, read);
                if (read != null) {
                    crashPayload = new JsonPayload(read);
                    Log.a(logTag, crashInfoMessage, crashPayload);
                }
            } catch (Throwable th) {
                Log.b(logTag, crashReadErrorMessage, th);
            }
            // Removed whether or not parsing succeeded, so a corrupt or already reported entry is
            // not read again on the next start.
            PreferenceReader.remove(context, crashKey);
            if (crashPayload != null) {
                Log.a(logTag, crashDataMessage, new Object[]{crashPayload});
                // Only a payload whose json was parsed is logged as LastAppCrashed; a payload
                // without json just logs noCrashMessage.
                if (crashPayload.json != null) {
                    Logger.INSTANCE.logEvent(new LastAppCrashed(crashPayload.toString()));
                    if ((flowCounter ^ 9497) != 0) {
                        int current;
                        do {
                            current = flowCounter;
                        } while (current + 39 != 28);
                        flowCounter = current % 45;
                        return config;
                    }
                } else {
                    Log.a(logTag, noCrashMessage);
                }
            }
        }
        return config;
    }

    /**
     * Each context is added to Logger.INSTANCE on its own. A missing screen, WebView package or
     * ESN skips only that context and leaves the others in place.
     */
    public static void addContexts(Context context) {
        Logger logger = Logger.INSTANCE;
        logger.addContext(new Device(AbstractSession.buildDeviceName()));
        logger.addContext(new OsVersion(String.valueOf(Build.VERSION.SDK_INT)));
        // Offset in milliseconds for the current instant, so daylight saving is included; e.g.
        // UTC+2 gives 7200000.
        logger.addContext(new TimeZone((long) java.util.TimeZone.getDefault().getOffset(new Date().getTime())));
        WindowManager windowManager = (WindowManager) context.getSystemService(windowServiceName);
        DisplayMetrics displayMetrics = null;
        // If the window service or the default display is unavailable, ScreenResolution is not
        // added.
        Display defaultDisplay = windowManager != null ? windowManager.getDefaultDisplay() : null;
        if (defaultDisplay != null) {
            displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display size, including areas used by system
            // decorations.
            defaultDisplay.getRealMetrics(displayMetrics);
        }
        if (displayMetrics != null) {
            logger.addContext(new ScreenResolution((long) displayMetrics.widthPixels, (long) displayMetrics.heightPixels));
        }
        logger.addContext(new GameAppVersion(DeviceInfo.getVersionName(context), DeviceInfo.getVersionCode(context)));
        logger.addContext(new GameSdkVersion(sdkVersion));
        logger.addContext(new EngagementState(EngagementType.active));
        // An exception while reading the WebView package is sent as an ExceptionOccurred event
        // instead of stopping the remaining contexts.
        try {
            PackageInfo currentWebViewPackage = WebView.getCurrentWebViewPackage();
            if (currentWebViewPackage != null) {
                String str = currentWebViewPackage.packageName;
                String str2 = currentWebViewPackage.versionName;
                // Both name and version are needed; if either is missing, no WebView context is
                // added.
                if (str != null && str2 != null) {
                    logger.addContext(new AndroidWebViewPackageInfo(str, str2));
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.logEvent(new ExceptionOccurred(Boolean.FALSE, e.getMessage()));
        }
        String read = PreferenceReader.read(context, esnKey, (String) null);
        // The ESN context is added only when a non-empty value has been stored.
        if (!StringUtils.isEmpty(read)) {
            Logger.INSTANCE.addContext(new Esn(read));
        }
    }

    /**
     * Assigns each string field from SaveResponseCallback.decodeString; passing true runs the
     * assignments twice, giving the same values.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        crashDataMessage = SaveResponseCallback.decodeString("");
        crashReadErrorMessage = SaveResponseCallback.decodeString("");
        crashKey = SaveResponseCallback.decodeString("");
        logTag = SaveResponseCallback.decodeString("");
        crashInfoMessage = SaveResponseCallback.decodeString("");
        logTag2 = SaveResponseCallback.decodeString("");
        windowServiceName = SaveResponseCallback.decodeString("");
        noCrashMessage = SaveResponseCallback.decodeString("");
        esnKey = SaveResponseCallback.decodeString("");
        crashReadMessage = SaveResponseCallback.decodeString("");
        sdkVersion = SaveResponseCallback.decodeString("");
        startMessage = SaveResponseCallback.decodeString("");
    }
}
