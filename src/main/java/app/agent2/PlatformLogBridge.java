/*
 * Connects the CL Platform.LocalLogger interface to the app's Log class under one tag. Debug and
 * error output go to different Log methods, and debug is always reported as enabled.
 */
package app.agent2;

import com.netflix.cl.Platform;
import com.netflix.mediaclient.Log;

class PlatformLogBridge implements Platform.LocalLogger {
    static String logTag;
    final AgentConfig config;

    @Override
    public boolean isDebug() {
        // Returns true whatever the stored config holds.
        return true;
    }

    @Override
    public void debug(String str) {
        Log.a(logTag, str);
    }

    @Override
    public void error(String str) {
        Log.c(logTag, str);
    }

    @Override
    public void debug(String str, Object... objArr) {
        Log.a(logTag, str, objArr);
    }

    @Override
    public void error(String str, Object... objArr) {
        Log.b(logTag, str, objArr);
    }

    static {
        initStrings(false);
    }

    public PlatformLogBridge(AgentConfig config) {
        this.config = config;
    }

    /**
     * Assigns logTag from SaveResponseCallback.decodeString; passing true runs the assignment
     * twice.
     */
    public static void initStrings(boolean z) {
        if (z) {
            initStrings(false);
        }
        logTag = SaveResponseCallback.decodeString("");
    }
}
