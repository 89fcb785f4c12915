/*
 * Opens a navigation-level session in the shared Logger for an app view and returns its id,
 * logging a line built from static text fields. The static initializer sets
 * ActivitySessionTracker.decodeSeed before initStrings fills those fields.
 */
package app.navigation;

import com.netflix.cl.Logger;
import com.netflix.cl.model.AppView;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.model.event.session.NavigationLevel;
import com.netflix.mediaclient.Log;
import logging.LogTagProvider;

public final class NavigationTracker implements SessionHandle {
    static String logPrefix;
    static String middleSeparator;
    static String nullMessage;
    static String nullViewMessage;
    static String tailSeparator;

    @Override // app.navigation.SessionHandle
    public final long logNavigationStart(AppView appView, TrackingInfo trackingInfo) {
        Logger logger = Logger.INSTANCE;
        // A null view is reported even when the logger is disabled, and both cases return -1
        // without starting a session.
        if (logger.isDisabled() || appView == null) {
            if (appView == null) {
                Log.c(ActivitySessionTracker.Companion.getLogTag(), nullViewMessage);
            }
            return -1;
        }
        NavigationLevel navigationLevel = new NavigationLevel(appView, trackingInfo);
        // Stays -1 when startSession yields null, so callers get the same value as for a skipped
        // session.
        long j = -1;
        Long startSession = logger.startSession(navigationLevel);
        if (startSession != null) {
            j = startSession.longValue();
        }
        LogTagProvider logTagProvider = ActivitySessionTracker.Companion;
        // The line joins prefix, view, id, separator and tracking info, so a failed start still
        // logs -1.
        StringBuilder sb = new StringBuilder();
        sb.append(logPrefix);
        sb.append(appView);
        sb.append(middleSeparator);
        sb.append(j);
        sb.append(tailSeparator);
        sb.append(trackingInfo);
        String sb2 = sb.toString();
        if (sb2 == null) {
            sb2 = nullMessage;
        }
        Log.a(logTagProvider.getLogTag(), sb2);
        return j;
    }

    static {
        // Set before any string is decoded
        ActivitySessionTracker.decodeSeed = 2725;
        initStrings(false);
    }

    public static void initStrings(boolean z) {
        // Passing true runs the assignments twice, first through the nested false call.
        if (z) {
            initStrings(false);
        }
        String str = "";

        nullMessage = ActivitySessionTracker.decodeString(str);
        nullViewMessage = ActivitySessionTracker.decodeString("");
        middleSeparator = ActivitySessionTracker.decodeString("");
        tailSeparator = ActivitySessionTracker.decodeString("");
        logPrefix = ActivitySessionTracker.decodeString("");
    }

}
