/*
 * Describes an error as a message, a code, a user-visibility flag and a cause, and writes them
 * into a JSON object. It also owns decode, which turns a stored string into a JSON key by XOR
 * against a character table built on first use; initKeys here and in ControllerCharacteristics
 * both call it. The static initializer runs initKeys so the four key fields are set before
 * toJSONObject reads them.
 */
package com.netflix.cl.model.game.mobile;

import com.netflix.cl.model.Data;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Error extends Data
{
    private String errorString;
    private String code;
    private Boolean userVisible;
    /**
     * Named in full because this class's own simple name, Error, shadows the Error type in
     * com.netflix.cl.model.
     */
    private com.netflix.cl.model.Error cause;
    static String codeKey;
    static String errorStringKey;
    static String causeKey;
    static String userVisibleKey;
    /**
     * Public and mutable; stays null until the first decode call fills it, after which every call
     * reuses the same table.
     */
    public static char[] decodeTable;
    
    static {
        initKeys(false);
    }
    
    public Error(final String errorString, final String code, final Boolean userVisible, final com.netflix.cl.model.Error cause) {
        super();
        this.errorString = errorString;
        this.code = code;
        this.userVisible = userVisible;
        this.cause = cause;
    }
    
    // XORs each character with a lazily built key table.
    public static String decode(final String s) {
        // n carries the running value of the recurrence, so each table entry depends on all
        // earlier ones; the % 63 keeps every entry between 0 and 62.
        int n = 3;
        if (Error.decodeTable == null) {
            Error.decodeTable = new char[32767];
            for (int i = 0; i < 32767; ++i) {
                n = (n + (n ^ i) + 73) % 63;
                Error.decodeTable[i] = (char)n;
            }
        }
        // Output character j is input character j XORed with table entry j, so the same input
        // always yields the same output.
        final char[] array = new char[s.length()];
        final char[] charArray = s.toCharArray();
        for (int j = 0; j < s.length(); ++j) {
            final int n2 = j;
            final char[] array2 = array;
            final int n3 = n2;
            // The new array starts zeroed, so += here acts as a plain assignment of the XOR
            // result.
            array2[n3] += (char)(charArray[n3] ^ Error.decodeTable[n3]);
        }
        return new String(array);
    }
    
    // Decodes the JSON keys used by toJSONObject.
    public static void initKeys(final boolean b) {
        if (b) {
            initKeys(false);
        }
        Error.codeKey = decode("");
        Error.errorStringKey = decode("");
        Error.causeKey = decode("");
        Error.userVisibleKey = decode("");
    }
    
    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Fields go onto the superclass's JSONObject; the two strings use addStringToJson, while
        // userVisible and cause go through addObjectToJson.
        final JSONObject json = super.toJSONObject();
        final String s = this.errorString;
        final JSONObject jsonObject = json;
        final String s2 = Error.errorStringKey;
        ExtCLUtils.addStringToJson(jsonObject, s2, s);
        final String s3 = this.code;
        final JSONObject jsonObject2 = json;
        final String s4 = Error.codeKey;
        ExtCLUtils.addStringToJson(jsonObject2, s4, s3);
        final Boolean b = this.userVisible;
        final JSONObject jsonObject3 = json;
        final String s5 = Error.userVisibleKey;
        final Boolean b2 = b;
        ExtCLUtils.addObjectToJson(jsonObject3, s5, b2);
        final com.netflix.cl.model.Error error = this.cause;
        final JSONObject jsonObject4 = json;
        final String s6 = Error.causeKey;
        final com.netflix.cl.model.Error error2 = error;
        ExtCLUtils.addObjectToJson(jsonObject4, s6, error2);
        return json;
    }
}
