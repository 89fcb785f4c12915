package com.netflix.nfgsdk.internal;

import android.content.Context;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.impl.SdkUiApiImpl;
import com.netflix.mediaclient.util.DeviceInfo;

/** The app's context, as the platform hands it to its agents. */
public final class PlatformClientContext {
    private final Context context;
    private final SdkUiApi uiFlowHandler;

    public PlatformClientContext(Context context) {
        this.context = context.getApplicationContext();
        this.uiFlowHandler = new SdkUiApiImpl(this.context);
    }

    /** The flows of the SDK's screens. */
    public SdkUiApi getUiFlowHandler() {
        return uiFlowHandler;
    }

    /** The client app: the game's package. */
    public String getClientId() {
        return context.getPackageName();
    }

    /** The game's version code, or null when it is unknown. */
    public Integer getClientVersion() {
        String code = DeviceInfo.getVersionCode(context);
        return code.isEmpty() ? null : Integer.valueOf(code);
    }

    /** Where the SDK's web pages are opened from: the game's package. */
    public String getSource() {
        return context.getPackageName();
    }

    public Context getContext() {
        return context;
    }

    /** The application context, which is also the Application itself. */
    public Context d() {
        return context;
    }
}
