package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message to communicate data that is returned from the completion of a performance trace.
 */
public class DataPerformanceTraceReported extends PerformanceTraceReported {

    private String userActionId;
    static String userActionIdJsonKey;
    static String dataPerformanceTraceContextType;

    static {
        initDataPerformanceTraceReportedStrings(false);
    }

    /**
     * Generates a message to communicate data that is returned from the completion of a
     * performance trace.
     * 
     * @param userActionId
     * @param data
     * @param sessionId
     * @param measurementId
     */
    public DataPerformanceTraceReported(String userActionId, JSONObject data, Long sessionId,
            Long measurementId) {
        super(data, sessionId, measurementId);
        addContextType(dataPerformanceTraceContextType);
        this.userActionId = userActionId;
    }

    public static void initDataPerformanceTraceReportedStrings(boolean doReset) {
        if (doReset) {
            initDataPerformanceTraceReportedStrings(false);
        }

        dataPerformanceTraceContextType = Presented.decodePresentedText("");
        userActionIdJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, userActionIdJsonKey, userActionId);
        return object;
    }
}
