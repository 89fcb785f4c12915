/*
 * Base for context objects; it assigns each one an id from CLUtils.createContextId just before it
 * is sent. The static block sets PerformanceTrace.decodeState and then fills the two message
 * prefixes through PerformanceTrace.decodeString.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.Platform;
import com.netflix.cl.model.ContextType;
import com.netflix.cl.util.CLUtils;

public abstract class CLContext extends ContextType {
    static String debugErrorPrefix;
    static String handledExceptionPrefix;

    static {
        // 6325 - 1261 is 5064, the same value each subclass sets before its own decoding.
        PerformanceTrace.decodeState = 6325 - 1261;
        initStrings(false);
    }

    public static void initStrings(boolean debug) {
        if (debug)
            initStrings(false);
        handledExceptionPrefix = PerformanceTrace.decodeString("");
        debugErrorPrefix = PerformanceTrace.decodeString("");
    }

    public void prepareForSending() {
        // A nonzero id means prepareForSending already ran for this object. The repeat is
        // reported, and when the local logger is in debug mode it throws before a new id is
        // assigned.
        if (id != 0) { // id was already assigned
            Platform.getErrorReporter().logHandledException(handledExceptionPrefix + getClass().getSimpleName());
            if (Platform.getLocalLogger().isDebug()) {
                throw new IllegalStateException(debugErrorPrefix + getClass().getSimpleName());
            }
        }
        // Outside debug mode the old id is replaced, so a second call still gets a fresh id.
        id = CLUtils.createContextId();
    }
}
