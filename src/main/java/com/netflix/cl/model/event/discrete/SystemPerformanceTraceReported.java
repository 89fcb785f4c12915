/*
 * Specializes PerformanceTraceReported only by registering one more context type; the payload and
 * both timestamps go straight to the parent, and serialization adds no fields of its own.
 */
package com.netflix.cl.model.event.discrete;

import org.json.JSONObject;

public class SystemPerformanceTraceReported extends PerformanceTraceReported {
	static String performanceTraceContextType2;
	static {
		initPerformanceTraceKeys(false);
	}
	// Decodes the context type.
	public static void initPerformanceTraceKeys(boolean alreadyDecoded) {
		// A true argument makes the decoding run twice: once through this recursive call with
		// false, then again in the assignment below.
		if(alreadyDecoded) {
			initPerformanceTraceKeys(false);
		}
		performanceTraceContextType2 = Presented.decodePresentedText("");
	}

	public SystemPerformanceTraceReported(JSONObject data, Long incomingStartTime, Long incomingEndTime) {
		super(data, incomingStartTime, incomingEndTime);
		addContextType(performanceTraceContextType2);
	}

	@Override
	public JSONObject toJSONObject() {
		JSONObject j = super.toJSONObject();
		return j;
	}
}
