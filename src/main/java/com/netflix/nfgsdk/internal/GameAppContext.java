package com.netflix.nfgsdk.internal;

import android.app.Application;
import android.content.Context;
import com.netflix.mediaclient.ui.api.SdkUiApi;
import com.netflix.mediaclient.ui.game.GameMenuButtonManager;
import com.netflix.mediaclient.ui.impl.SdkUICL;
import com.netflix.mediaclient.ui.impl.SdkUiApiImpl;

/** The game app as the SDK sees it: its context, its package, and the game session in progress. */
public final class GameAppContext {
    private final Context context;
    private String sessionId;
    private final SdkUiApi sdkUiApi;
    private final GameMenuButtonManager menuManager;

    private GameAppContext(Context context) {
        this.context = context.getApplicationContext();
        this.sdkUiApi = new SdkUiApiImpl(this.context);
        this.menuManager = new GameMenuButtonManager(new SdkUICL(), (Application) this.context);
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

    /** The flows of the SDK's screens. */
    public SdkUiApi getSdkUiApi() {
        return sdkUiApi;
    }

    /** The Netflix access buttons that float over the game's activities. */
    public GameMenuButtonManager getMenuManager() {
        return menuManager;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
