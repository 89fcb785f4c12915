package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message to communicate the data of a performance trace.
 */
public class PerformanceTraceReported extends MeasurementReported {

    private JSONObject data;
    private Long sessionId;

    static String dataJsonKey;
    static String sessionIdJsonKey;
    static String performanceTraceContextType;

    static {
        initPerformanceTraceReportedStrings(false);
    }

    /**
     * Generates a message to communicate the data of a performance trace.
     * 
     * @param data
     * @param sessionId
     * @param measurementId
     */
    public PerformanceTraceReported(JSONObject data, Long sessionId, Long measurementId) {
        super(measurementId);
        addContextType(performanceTraceContextType);
        this.data = data;
        this.sessionId = sessionId;
    }

    public static void initPerformanceTraceReportedStrings(boolean doReset) {
        if (doReset) {
            initPerformanceTraceReportedStrings(false);
        }

        performanceTraceContextType = Presented.decodePresentedText("");
        sessionIdJsonKey = Presented.decodePresentedText("");
        dataJsonKey = Presented.decodePresentedText("");

    }

    /**
     * Getter for data
     * 
     * @return data
     */
    public JSONObject getData() {
        return data;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addJsonToJson(object, dataJsonKey, data);
        ExtCLUtils.addObjectToJson(object, sessionIdJsonKey, sessionId);
        return object;
    }

}
