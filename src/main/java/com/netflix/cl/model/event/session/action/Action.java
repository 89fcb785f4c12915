/*
 * Abstract base for session action events; each instance, on construction, registers a shared
 * action context type that is decoded once when the class loads.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.event.session.Session;

public abstract class Action extends Session {

    static String actionContextType;

    static {
        initContextType(false);
    }

    public Action() {
        this.addContextType(actionContextType);
    }

    public static void initContextType(boolean z) {
        if (z) {
            initContextType(false);
        }
        actionContextType = ActionFailed.decodeString("");
    }
}
