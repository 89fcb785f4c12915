/*
 * Context marking a performance trace. It also owns decodeString and decodeState, which the
 * context classes in this package use to fill their keys. decodeString builds decodeTable on its
 * first call and then XORs each input char with the table entry at the same index. The static
 * blocks of the other classes set decodeState to 5064 before they call it.
 */
package com.netflix.cl.model.context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Context marking a performance trace.
 */
public class PerformanceTrace extends CLContext {
    public PerformanceTrace() {
        addContextType(performanceTraceContextType);
    }

    /**
     * 6325 - 1261 = 5064. The table loop tests decodeState <= 5063 after each entry, so at this
     * value the inner branch is skipped.
     */
    public static int decodeState = 6325 - 1261;

    static String performanceTraceContextType;

    static {
        initStrings(false);
    }

    /**
     * Null until the first decodeString call fills it; it is kept apart from
     * TimingEvent.decodeTable.
     */
    public static char[] decodeTable;

    /**
     * Decodes an obfuscated string by XOR-ing it with a lazily generated table.
     */
    public static String decodeString(String input) {
        int state = 3;
        final char[] table = PerformanceTrace.decodeTable;
        if (table == null) {
            PerformanceTrace.decodeTable = new char[32767];
            int i = 0;
            while (i < 32767) {
                // Unlike the TimingEvent table, this one adds 78 and reduces in one step: entry 0
                // is (3 + (3 ^ 0) + 78) % 63 = 84 % 63 = 21.
                state = (state + (state ^ i) + 78) % 63;
                PerformanceTrace.decodeTable[i] = (char) state;
                i++;
                // only reached when decodeState is below its initial value
                if (PerformanceTrace.decodeState <= 5063) {
                    while (true) {
                        int current = PerformanceTrace.decodeState;
                        int selector = current + 39;
                        if (selector != 98) {
                            if (selector != 213) {
                                if (selector != 234) {
                                    continue;
                                }
                                PerformanceTrace.decodeState = current ^ 0x1487;
                            }
                            while (true) {
                                PerformanceTrace.decodeState = (PerformanceTrace.decodeState + current) * 111 % 120;
                            }
                        }
                        while (true) {
                            PerformanceTrace.decodeState += current;
                        }
                    }
                }
            }
        }
        // The zeroed array makes += store the plain XOR of each char. Inputs longer than 32767
        // chars run past the table.
        final char[] output = new char[input.length()];
        final char[] chars = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            output[i] += chars[i] ^ PerformanceTrace.decodeTable[i];
        }
        return new String(output);
    }

    /**
     * A debug call runs the false path and then repeats the assignment, which ends with the same
     * value.
     */
    public static void initStrings(boolean debug) {
        if (debug) {
            PerformanceTrace.initStrings(false);
        }
        PerformanceTrace.performanceTraceContextType = PerformanceTrace.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Adds no fields beyond what CLContext writes.
        return super.toJSONObject();
    }
}
