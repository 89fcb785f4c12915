package com.netflix.nfgsdk.internal;

import android.content.Context;

/** The app's context, as the platform hands it to its agents. */
public final class PlatformClientContext {
    private final Context context;

    public PlatformClientContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The application context, which is also the Application itself. */
    public Context d() {
        return context;
    }
}
