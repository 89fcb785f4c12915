/*
 * Maps the device's active network, as reported by ConnectivityManager, onto the logger's
 * MobileConnection, WifiConnection and WiredConnection contexts. The class keeps no state; each
 * call reads the current network and adds or removes contexts on Logger.INSTANCE. AsyncEventSender
 * calls it when it is constructed.
 */
package app.agent2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.netflix.cl.Logger;
import com.netflix.cl.model.context.MobileConnection;
import com.netflix.cl.model.context.WifiConnection;
import com.netflix.cl.model.context.WiredConnection;
import com.netflix.mediaclient.Log;

public final class NetworkStateTracker {
    static String connectedPrefix;
    static String connectivityServiceName;
    static String logTag;
    static String noActiveNetworkMessage;
    static String noNetworkMessage;
    static String startMessage;
    static String typeLabel;
    static String unknownTypePrefix;

    static {
        initStrings(false);
    }

    /**
     * If there is no connectivity service or no active network, all three connection contexts are
     * removed so that no stale connection is left set.
     */
    public static void updateConnectionContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        Log.a(logTag, startMessage);
        ConnectivityManager connectivityManager = (ConnectivityManager) applicationContext.getApplicationContext().getSystemService(connectivityServiceName);
        if (connectivityManager == null) {
            Log.f(logTag, noNetworkMessage);
            Logger logger = Logger.INSTANCE;
            logger.removeExclusiveContext(WiredConnection.class);
            logger.removeExclusiveContext(WifiConnection.class);
            logger.removeExclusiveContext(MobileConnection.class);
            return;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            Log.f(logTag, noActiveNetworkMessage);
            Logger logger = Logger.INSTANCE;
            logger.removeExclusiveContext(WiredConnection.class);
            logger.removeExclusiveContext(WifiConnection.class);
            logger.removeExclusiveContext(MobileConnection.class);
            return;
        }
        // A network that is still connecting counts as connected and already gets its context.
        boolean isConnectedOrConnecting = activeNetworkInfo.isConnectedOrConnecting();
        int type = activeNetworkInfo.getType();
        if (Log.isDebugEnabled) {
            Log.a(logTag, connectedPrefix + isConnectedOrConnecting + typeLabel + type);
        }
        Logger logger = Logger.INSTANCE;
        // Network types: 0 = mobile, 6 = WiMAX, 1 = Wi-Fi, 9 = Ethernet.
        if (type == 0 || type == 6) {
            if (isConnectedOrConnecting) {
                logger.addContext(new MobileConnection());
            } else {
                logger.removeExclusiveContext(MobileConnection.class);
            }
            logger.removeExclusiveContext(WiredConnection.class);
            logger.removeExclusiveContext(WifiConnection.class);
        } else if (type == 1) {
            if (isConnectedOrConnecting) {
                logger.addContext(new WifiConnection());
            } else {
                logger.removeExclusiveContext(WifiConnection.class);
            }
            logger.removeExclusiveContext(WiredConnection.class);
            logger.removeExclusiveContext(MobileConnection.class);
        } else if (type == 9) {
            if (isConnectedOrConnecting) {
                logger.addContext(new WiredConnection());
            } else {
                logger.removeExclusiveContext(WiredConnection.class);
            }
            logger.removeExclusiveContext(WifiConnection.class);
            logger.removeExclusiveContext(MobileConnection.class);
        } else {
            // Any other type leaves all existing connection contexts unchanged and is only logged.
            Log.a(logTag, unknownTypePrefix + type);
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
        connectivityServiceName = SaveResponseCallback.decodeString("");
        noActiveNetworkMessage = SaveResponseCallback.decodeString("");
        startMessage = SaveResponseCallback.decodeString("");
        typeLabel = SaveResponseCallback.decodeString("");
        logTag = SaveResponseCallback.decodeString("");
        unknownTypePrefix = SaveResponseCallback.decodeString("");
        connectedPrefix = SaveResponseCallback.decodeString("");
        noNetworkMessage = SaveResponseCallback.decodeString("");
    }
}
