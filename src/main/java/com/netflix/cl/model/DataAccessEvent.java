/*
 * Holds one data-access trace event and turns it into JSON. The constructor keeps the seven fields
 * as given. The static initializer fills the JSON keys when the class loads, and toJSONObject
 * writes each field under its key through ExtCLUtils, into the new empty object that Data gives.
 */
package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This event tracks a data access, e.g. a GraphQL request, and how long it took.
 */
public class DataAccessEvent extends Data {
    private DataAccessEventArgs args;
    private Long dur;
    private NetflixTraceCategory cat;
    private Object name;
    private TraceEventFormatTypeX ph;
    private NetflixTraceEventTypeDataAccess eventType;
    private Long ts;

    /**
     * No argument is checked. Each may be null and is handed as is to the JSON helpers, which
     * decide how a null field is written.
     */
    public DataAccessEvent(DataAccessEventArgs args, Long dur, NetflixTraceCategory cat, Object name, TraceEventFormatTypeX ph, NetflixTraceEventTypeDataAccess eventType, Long ts) {
        this.args = args;
        this.dur = dur;
        this.cat = cat;
        this.name = name;
        this.ph = ph;
        this.eventType = eventType;
        this.ts = ts;
    }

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
     * With debug true, the nested call assigns every key first and then this call assigns them
     * again; with false, they are assigned once.
     */
    public static void initStrings(boolean debug) {
        if (debug) {
            initStrings(false);
        }
        durKey = TimingEvent.decodeString("");
        timestampKey = TimingEvent.decodeString("");
        nameKey = TimingEvent.decodeString("");
        eventTypeKey = TimingEvent.decodeString("");
        argsKey = TimingEvent.decodeString("");
        phaseKey = TimingEvent.decodeString("");
        categoryKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Data's base returns a new empty JSONObject, so each call builds its own object and
        // nothing is shared between calls.
        final JSONObject root = super.toJSONObject();
        // The args, the enums, the name and the boxed numbers all go through addObjectToJson;
        // which JSON form each one gets is up to that helper.
        ExtCLUtils.addObjectToJson(root, argsKey, this.args);
        ExtCLUtils.addObjectToJson(root, durKey, this.dur);
        ExtCLUtils.addObjectToJson(root, categoryKey, this.cat);
        ExtCLUtils.addObjectToJson(root, nameKey, this.name);
        ExtCLUtils.addObjectToJson(root, phaseKey, this.ph);
        ExtCLUtils.addObjectToJson(root, eventTypeKey, this.eventType);
        ExtCLUtils.addObjectToJson(root, timestampKey, this.ts);
        return root;
    }
}
