/*
 * Tracked discrete event marking that an app view was shown, with the view and a missing-content
 * flag. It also hosts decodePresentedText, which the static blocks of this package call to produce
 * context types and JSON keys, all sharing one static table built on first use. The constructor
 * hands tracking info up, then adds its context type.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.model.AppView;
import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message that communicates an app-view has been displayed.
 */
public class Presented extends DiscreteEventTracked implements Tracked {

    private AppView view;
    private Boolean contentMissing;

    static String viewJsonKey;
    static String presentedContextType;
    static String contentMissingJsonKey;

    /**
     * Built on the first decodePresentedText call and reused by every later one.
     */
    public static char[] decodeTable2;

    static {
        initPresentedStrings(false);
    }

    /**
     * Generates a Presented event.
     * 
     * @param view
     * @param contentMissing
     * @param trackingInfo
     */
    public Presented(AppView view, Boolean contentMissing, TrackingInfo trackingInfo) {
        super(trackingInfo);
        addContextType(presentedContextType);
        this.view = view;
        this.contentMissing = contentMissing;
    }

    public static void initPresentedStrings(boolean doReset) {
        if (doReset) {
            initPresentedStrings(false);
        }

        contentMissingJsonKey = decodePresentedText("");
        presentedContextType = decodePresentedText("");
        viewJsonKey = decodePresentedText("");

    }

    /**
     * Decodes an obfuscated string by XOR-ing each character with a generated key table.
     */
    static public String decodePresentedText(String text) {
        char[] copyTable = decodeTable2;
        if (copyTable == null) {
            decodeTable2 = new char[Short.MAX_VALUE];

            int value = 3;
            for(int look = 0; look < Short.MAX_VALUE; look++) {
                // Value starts non-negative and the modulo keeps every entry in 0..62, so the XOR
                // below changes only the low six bits of each char.
                value = (value + (value^look) + 65) % 63;
                decodeTable2[look] = (char)value;
            }
        }
        char[] result = new char[text.length()];
        char[] textChars = text.toCharArray();
        // Input may be at most Short.MAX_VALUE characters, the table length, or indexing runs past
        // the table.
        for(int i = 0; i < text.length(); i++) {
            result[i] += (char)(textChars[i] ^ decodeTable2[i]);
        }

        return new String(result);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, viewJsonKey, view);
        ExtCLUtils.addObjectToJson(object, contentMissingJsonKey, contentMissing);
        return object;
    }
}
