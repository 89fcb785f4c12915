/*
 * Models a timing event and turns it into JSON. The constructor stores seven values, and the
 * static block fills seven JSON key fields through decodeString before any instance exists.
 * toJSONObject adds each stored value under its key, on top of the JSON built by the parent Data
 * class. TimingEventArgs also calls this decodeString for its own keys, so both classes share the
 * one decodeTable.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This event is used to track timing information for an event, e.g. how
 * long it takes to perform a certain action.
 */
public class TimingEvent extends Data {
    private TimingEventArgs args;
    private Long dur;
    private NetflixTraceCategory cat;
    private Object name;
    private TraceEventFormatTypeX ph;
    private NetflixTraceEventTypeTiming eventType;
    private Long ts;

    public TimingEvent(TimingEventArgs args, Long dur, NetflixTraceCategory cat, Object name, TraceEventFormatTypeX ph, NetflixTraceEventTypeTiming eventType, Long ts) {
        this.args = args;
        this.dur = dur;
        this.cat = cat;
        this.name = name;
        this.ph = ph;
        this.eventType = eventType;
        this.ts = ts;
    }

    /**
     * Stays null until the first decodeString call builds it, then is reused by every later call.
     * It is public and static, so any class can read or replace it.
     */
    public static char[] decodeTable;

    static String argsKey;
    static String categoryKey;
    static String durKey;
    static String eventTypeKey;
    static String nameKey;
    static String phaseKey;
    static String timestampKey;

    static {
        initStrings(false);
    }

    /**
     * Decodes an obfuscated string by XOR-ing it with a lazily generated table.
     */
    public static String decodeString(String input) {
        // The table depends only on the seed 3 and the index. Entry 0 is (3 + (3 ^ 0) + 31) % 63 =
        // 37, and entry 1 is (37 + (37 ^ 1) + 31) % 63 = 104 % 63 = 41, so the same input gives
        // the same output on every call.
        int state = 3;
        final char[] table = TimingEvent.decodeTable;
        if (table == null) {
            // The table length of 32767 bounds the input: a longer string indexes past the table
            // and throws ArrayIndexOutOfBoundsException.
            TimingEvent.decodeTable = new char[32767];
            for (int i = 0; i < 32767; i++) {
                state = (state) + (state ^ i) + 31;
                state %= 63;
                TimingEvent.decodeTable[i] = (char) state;
            }
        }
        // The new array starts zeroed, so += stores just the XOR of each input char with the table
        // entry at the same index.
        final char[] output = new char[input.length()];
        final char[] chars = input.toCharArray();
        for (int i = 0; i < input.length(); i++) {
            output[i] += chars[i] ^ TimingEvent.decodeTable[i];
        }
        return new String(output);
    }

    /**
     * With debug true it runs the false path first and then repeats the same assignments, so the
     * resulting keys are the same either way.
     */
    public static void initStrings(boolean debug) {
        if (debug) {
            TimingEvent.initStrings(false);
        }
        TimingEvent.timestampKey = TimingEvent.decodeString("");
        TimingEvent.argsKey = TimingEvent.decodeString("");
        TimingEvent.eventTypeKey = TimingEvent.decodeString("");
        TimingEvent.durKey = TimingEvent.decodeString("");
        TimingEvent.categoryKey = TimingEvent.decodeString("");
        TimingEvent.nameKey = TimingEvent.decodeString("");
        TimingEvent.phaseKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        final JSONObject root = super.toJSONObject();
        // How a null value is written is left to ExtCLUtils.addObjectToJson. The seven fields are
        // added in this order onto the parent's JSON.
        ExtCLUtils.addObjectToJson(root, TimingEvent.argsKey, this.args);
        ExtCLUtils.addObjectToJson(root, TimingEvent.durKey, this.dur);
        ExtCLUtils.addObjectToJson(root, TimingEvent.categoryKey, this.cat);
        ExtCLUtils.addObjectToJson(root, TimingEvent.nameKey, this.name);
        ExtCLUtils.addObjectToJson(root, TimingEvent.phaseKey, this.ph);
        ExtCLUtils.addObjectToJson(root, TimingEvent.eventTypeKey, this.eventType);
        ExtCLUtils.addObjectToJson(root, TimingEvent.timestampKey, this.ts);
        return root;
    }
}
