/*
 * Abstract discrete event that carries a measurement id for subclasses such as
 * PerformanceTraceReported. Its constructor adds the measurement context type after
 * DiscreteEvent's, and toJSONObject adds the id to the parent's JSON, so subclass output contains
 * it ahead of their own fields.
 */
package com.netflix.cl.model.event.discrete;

import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

/**
 * A message that communicates a measurement.
 */
public abstract class MeasurementReported extends DiscreteEvent {

    /**
     * Boxed Long; a null id is passed to ExtCLUtils.addObjectToJson unchanged.
     */
    private Long measurementId;

    static String measurementIdJsonKey;
    static String measurementContextType;

    static {
        initMeasurementReportedStrings(false);
    }

    /**
     * Generates a message that communicates a measurement.
     * 
     * @param measurementId
     */
    public MeasurementReported(Long measurementId) {
        addContextType(measurementContextType);
        this.measurementId = measurementId;
    }

    public static void initMeasurementReportedStrings(boolean doReset) {
        if (doReset) {
            initMeasurementReportedStrings(false);
        }

        measurementContextType = Presented.decodePresentedText("");
        measurementIdJsonKey = Presented.decodePresentedText("");

    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addObjectToJson(object, measurementIdJsonKey, measurementId);
        return object;
    }
}
