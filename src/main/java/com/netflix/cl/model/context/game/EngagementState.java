/*
 * Game engagement context: each instance adds its context type, and its JSON carries the
 * engagement type under a key. Both strings are set at class load by xorDecrypt, which builds its
 * key table on first call and keeps it in a static field for later calls.
 */
package com.netflix.cl.model.context.game;

import com.netflix.cl.model.Exclusive;
import com.netflix.cl.model.context.CLContext;
import com.netflix.cl.model.game.EngagementType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Context for game engagement type.
 * 
 */
public class EngagementState extends CLContext implements Exclusive {

    static String engagementContextType;
    static String engagementTypeKey;
    public static char decryptKeyTable[];

    static {
        initEngagementStrings(false);
    }

    private EngagementType engagementType;

    /**
     * Creates the engagement state.
     * 
     * @param engagementType type of engagement in game.
     */
    public EngagementState(EngagementType engagementType) {
        super();
        addContextType(engagementContextType);

        this.engagementType = engagementType;
    }

    public static void initEngagementStrings(boolean throwException)
    {
        if(throwException) {
            initEngagementStrings(false);
        }
        engagementContextType = xorDecrypt("");
        engagementTypeKey = xorDecrypt("");
    }

    // Decodes an obfuscated string with a lazily built XOR key table.
    public static String xorDecrypt(String s)
    {
        // Seed of the recurrence below; each table entry depends on the one before, so the whole
        // table follows from this start value.
        char key = 3;

        if(decryptKeyTable == null) {
            // The table has 32767 entries, and character i of the input is combined with entry i,
            // so inputs must be no longer than that.
            decryptKeyTable = new char[16384 * 2 - 1];
            for(int i = 0; i < decryptKeyTable.length; i++) {
                  // Worked example for i = 0: (3 + (3 ^ 0) + 96) % 63 = 102 % 63 = 39, so the
                  // first entry is 39. Every entry falls in 0..62.
                  key = (char)((key + (key ^ i) + 0x60) % 0x3f);
                  decryptKeyTable[i] = key;
            }
        }
        char results[] = new char[s.length()];
        char source[] = s.toCharArray();
        for(int i = 0; i < s.length(); i++) {
          // Each output char is the input char XORed with the entry at the same index; results
          // starts zeroed, so += acts as plain assignment.
          results[i] += (char) (source[i] ^ decryptKeyTable[i]);
        }
        return new String(results);
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = super.toJSONObject();

        ExtCLUtils.addObjectToJson(json, engagementTypeKey, engagementType);

        return json;
    }

}
