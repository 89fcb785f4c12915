/*
 * Logging envelope that copies a map of current contexts by id and a list of reverse deltas when
 * built, and turns them into one JSON object on demand. toJSONObject writes a type marker, version
 * 2 and the current time, then a contexts object filled in ascending id order, then an array with
 * one entry per delta appended by ReverseDelta.addItself. Keys and log messages are set at class
 * load with ReverseDelta.xorDecryptEnvelope.
 */
package com.netflix.cl.model.envelope;

import com.netflix.cl.Platform;
import com.netflix.cl.model.ContextType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CompactConsolidatedLoggingEnvelope implements LoggingEnvelope {

    /**
     * Checked once per context in toJSONObject; the start value 4294 is above 4293, so that branch
     * is skipped unless this field is changed first.
     */
    public static int loopGuard = 4294;
    static String snapshotCountLog;
    static String stateCountLog;
    static String eventLogPrefix;
    static String contextsKey;
    static String deltasKey;
    static String envelopeTypeValue;
    static String versionKey;
    static String timestampKey;
    static String envelopeTypeKey;
    /**
     * Sorted by id, so contexts are visited in ascending id order; the synchronized wrapper covers
     * single calls, not the keySet iteration in toJSONObject.
     */
    private SortedMap<Long,ContextType> currentState = Collections.synchronizedSortedMap(new TreeMap<Long, ContextType>());
    private List<ReverseDelta> snapshosts = new ArrayList<ReverseDelta>();

    static {
        initEnvelopeStrings(false);
    }

    /**
     * Create a CompactConsolidatedLoggingEnvelope
     * 
     * @param currentState - current state contexts by id
     * @param snapshosts - list of reverse deltas
     */
    public CompactConsolidatedLoggingEnvelope(Map<Long, ContextType> currentState, List<ReverseDelta> snapshosts) {
        super();
        Platform.getLocalLogger().debug(stateCountLog, currentState.size());
        // Copies the entries instead of keeping the caller's map, so later changes to that map do
        // not show here.
        this.currentState.putAll(currentState);
        Platform.getLocalLogger().debug(snapshotCountLog, snapshosts.size());
        this.snapshosts.addAll(snapshosts);
    }

    public static void initEnvelopeStrings(boolean throwException)
    {
        if(throwException) {
            initEnvelopeStrings(false);
        }
        snapshotCountLog = ReverseDelta.xorDecryptEnvelope("");
        eventLogPrefix = ReverseDelta.xorDecryptEnvelope("");
        envelopeTypeKey = ReverseDelta.xorDecryptEnvelope("");
        stateCountLog = ReverseDelta.xorDecryptEnvelope("");
        timestampKey = ReverseDelta.xorDecryptEnvelope("");
        versionKey = ReverseDelta.xorDecryptEnvelope("");
        deltasKey = ReverseDelta.xorDecryptEnvelope("");
        contextsKey = ReverseDelta.xorDecryptEnvelope("");
        envelopeTypeValue = ReverseDelta.xorDecryptEnvelope("");
    }

    @Override
    public int getNumberOfEvents() {
        return snapshosts.size();
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject envelope = new JSONObject();

        envelope.put(envelopeTypeKey, envelopeTypeValue);
        envelope.put(versionKey, 2);

        // Taken when serializing, not when constructing, so two calls can write different
        // timestamps.
        long timeInMillis = Platform.getCurrentTimeInMs();
        envelope.put(timestampKey, timeInMillis);

        // current state keyed by id
        JSONObject contexts = new JSONObject();
        envelope.put(contextsKey, contexts);

        // Example: ids 7, 2 and 10 are visited as 2, 7, 10, and each id becomes its decimal string
        // as the key.
        for (Long nodeId : currentState.keySet()) {
            Platform.getLocalLogger().debug(eventLogPrefix + nodeId);
            contexts.put(nodeId.toString(), currentState.get(nodeId).toJSONObject());
            // Not entered while loopGuard keeps its initial value
            if (loopGuard <= 4293) {
                int value;
                do {
                    value = loopGuard;
                } while (value + 26 != 86);
                loopGuard = (value ^ 0x1343) % 123;
            }
        }

        // create snapshots
        JSONArray deltas = new JSONArray();
        envelope.put(deltasKey, deltas);

        // Each delta appends its own nested array of operations, so the deltas array keeps the
        // list's order.
        for (ReverseDelta delta : snapshosts) {
            delta.addItself(deltas);
        }

        return envelope;
    }


}
