/*
 * Context carrying a games app's version and build version, written under two keys on top of the
 * parent JSON. The context type and both keys are set at class load through
 * AndroidWebViewPackageInfo.xorDecryptWebView, so loading this class also loads that one and may
 * build its shared key table.
 */
package com.netflix.cl.model.context.game.mobile;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CL Context for tracking the release version of the mobile devices's games app.
 * 
 */
public class GameAppVersion extends CLContext implements Exclusive {

    private String appVersion;
    private String buildVersion;
    static String appVersionContextType;
    static String appVersionKey;
    static String buildVersionKey;

    /**
     * Creates GameAppVersion with app version and build version.
     * @param appVersion app version
     * @param buildVersion build version
     */
    public GameAppVersion(String appVersion, String buildVersion) {
        super();
        addContextType(appVersionContextType);

        this.appVersion = appVersion;

        this.buildVersion = buildVersion;
    }

    public static void initGameAppVersionStrings(boolean throwException)
    {
        if(throwException) {
            initGameAppVersionStrings(false);
        }
        // Call order does not change the results: each call reads the same fixed table starting at
        // index 0.
        buildVersionKey = AndroidWebViewPackageInfo.xorDecryptWebView("");
        appVersionContextType = AndroidWebViewPackageInfo.xorDecryptWebView("");
        appVersionKey = AndroidWebViewPackageInfo.xorDecryptWebView("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();

        ExtCLUtils.addStringToJson(json, appVersionKey, appVersion);
        ExtCLUtils.addStringToJson(json, buildVersionKey, buildVersion);

        return json;
    }

    static {
        // Sets keyState back to its initial 0x259A before decoding, keeping it above the 9625
        // threshold checked while the shared table is built.
        AndroidWebViewPackageInfo.keyState = 0x259A;
        initGameAppVersionStrings(false);
    }
}
