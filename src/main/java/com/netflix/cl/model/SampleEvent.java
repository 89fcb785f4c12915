package com.netflix.cl.model;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This event carries the samples, statistics and extras collected for a section of a trace.
 */
public class SampleEvent extends Data {
    private SampleEventArgs args;
    private Long dur;
    private NetflixTraceCategory cat;
    private Object name;
    private TraceEventFormatTypeX ph;
    private NetflixTraceEventTypeSample eventType;
    private Long ts;

    /**
     * Like DataAccessEvent, but the args are SampleEventArgs and the event type is
     * NetflixTraceEventTypeSample. No argument is checked, and each may be null.
     */
    public SampleEvent(SampleEventArgs args, Long dur, NetflixTraceCategory cat, Object name, TraceEventFormatTypeX ph, NetflixTraceEventTypeSample eventType, Long ts) {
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
     * With debug true, the nested call assigns every key first and this call assigns them again;
     * with false, they are assigned once.
     */
    public static void initStrings(boolean debug) {
        if (debug) {
            initStrings(false);
        }
        nameKey = TimingEvent.decodeString("");
        argsKey = TimingEvent.decodeString("");
        timestampKey = TimingEvent.decodeString("");
        categoryKey = TimingEvent.decodeString("");
        phaseKey = TimingEvent.decodeString("");
        durKey = TimingEvent.decodeString("");
        eventTypeKey = TimingEvent.decodeString("");
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        // Data's base returns a new empty JSONObject, so every call fills a separate object.
        final JSONObject root = super.toJSONObject();
        // All seven fields, strings excepted, go through addObjectToJson, including the name,
        // which is typed Object; how each becomes JSON rests with that helper.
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
