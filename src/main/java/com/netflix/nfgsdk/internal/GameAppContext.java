package com.netflix.nfgsdk.internal;

import android.content.Context;

/** The game app as the SDK sees it: its context, its package, and the game session in progress. */
public final class GameAppContext {
    private final Context context;
    private String sessionId;

    private GameAppContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GameAppContext from(Context context) {
        return new GameAppContext(context);
    }

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    /** The game's id: its package. */
    public String getAppId() {
        return context.getPackageName();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
