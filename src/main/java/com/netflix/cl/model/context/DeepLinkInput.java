/*
 * Context for input that arrived through a deep link; it adds a QR-detected flag and a URL to the
 * user-input JSON. The constructor passes confidence to UserInput, which registers its own type
 * first, and then registers deepLinkContextType. toJSONObject appends its two fields after the
 * output of UserInput.
 */
package com.netflix.cl.model.context;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Input was provided to the application via a particular deep link
 */
public class DeepLinkInput extends UserInput {
    private Boolean qrCodeDetected;
    private String url;

    public DeepLinkInput(Boolean qrCodeDetected, String url, Double confidence) {
        super(confidence);
        // deepLinkContextType is already set here, because the static block runs before any
        // constructor.
        this.addContextType(deepLinkContextType);
        this.qrCodeDetected = qrCodeDetected;
        this.url = url;
    }

    static String urlKey, qrCodeDetectedKey, deepLinkContextType;

    static {
        // Sets the shared decodeState to 5064 before decoding. While PerformanceTrace.decodeString
        // builds its table it tests decodeState <= 5063, and 5064 keeps that test false.
        PerformanceTrace.decodeState = 5064;
        initStrings3(false);
    }

    public static void initStrings3(boolean debug) {
        if (debug) {
            initStrings3(false);
        }
        urlKey = PerformanceTrace.decodeString("");
        qrCodeDetectedKey = PerformanceTrace.decodeString("");
        deepLinkContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        ExtCLUtils.addObjectToJson(root, qrCodeDetectedKey, this.qrCodeDetected);
        // addStringToJson in ExtCLUtils decides what a null URL produces.
        ExtCLUtils.addStringToJson(root, urlKey, this.url);
        return root;
    }
}
