/*
 * Context holding a Game SDK version, written under one key in its JSON; its key and context type
 * are set at class load by AndroidWebViewPackageInfo.xorDecryptWebView.
 */
package com.netflix.cl.model.context.game.mobile;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CL Context for Game SDK version.
 */
public class GameSdkVersion extends CLContext implements Exclusive {

    private String sdkVersion;
    static String sdkVersionKey;
    static String sdkVersionContextType;

    /**
     * Creates GameSdkVersion with SDK Version.
     * @param sdkVersion SDK version
     */
    public GameSdkVersion(String sdkVersion) {
        super();
        // Already set here, because the static block finishes before any constructor can run.
        addContextType(sdkVersionContextType);

        this.sdkVersion = sdkVersion;
    }

    public static void initGameSdkVersionStrings(boolean throwException)
    {
        if(throwException) {
            initGameSdkVersionStrings(false);
        }
        sdkVersionKey = AndroidWebViewPackageInfo.xorDecryptWebView("");
        sdkVersionContextType = AndroidWebViewPackageInfo.xorDecryptWebView("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();

        ExtCLUtils.addStringToJson(json, sdkVersionKey, sdkVersion);

        return json;
    }

    static {
        // Same reset as in GameAppVersion: keyState is set to 0x259A so it stays above the
        // threshold checked while the shared table is built.
        AndroidWebViewPackageInfo.keyState = 0x259A;
        initGameSdkVersionStrings(false);
    }
}
