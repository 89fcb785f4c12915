/*
 * Models a failed action as an ended session event that carries an error string, and hosts the XOR
 * decoder used by the other action classes for their keys. The constructor tags the event with the
 * failed context type, and serialization adds the error to the parent's JSON.
 */
package com.netflix.cl.model.event.session.action;

import com.netflix.cl.model.event.session.Session;
import com.netflix.cl.model.event.session.SessionEnded;

import org.json.JSONObject;

public class ActionFailed extends SessionEnded {

    static String errorKey;
    static String failedContextType;

    private String error;

    static {
        initFailedKeys(false);
    }

    public ActionFailed(Session session, String str) {
        super(session);
        this.addContextType(failedContextType);
        this.error = str;
    }

    /**
     * Passing true runs the false path first and then reassigns the same values, so both arguments
     * leave the same state.
     */
    public static void initFailedKeys(boolean z) {
        if (z) {
            initFailedKeys(false);
        }
        failedContextType = decodeString("");
        errorKey = decodeString("");
    }

    public static char[] xorKeyTable;

    // Lazily builds the XOR key table, then XORs each character of the input with it.
    public static String decodeString(String str) {
        int key = 3;
        int index = 0;
        if (xorKeyTable == null) {
            xorKeyTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                // The modulo keeps every entry between 0 and 62, so XOR changes only a character's
                // low six bits; inputs longer than 32767 chars would run past the table.
                key = (key + (key ^ i) + 27) % 63;
                xorKeyTable[i] = (char) key;
            }
        }
        char[] result = new char[str.length()];
        char[] chars = str.toCharArray();
        for (; index < str.length(); index++) {
            result[index] += (char) (chars[index] ^ xorKeyTable[index]);
        }
        return new String(result);
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject json = super.toJSONObject();
        addStringToJson(json, errorKey, error);
        return json;
    }
}
