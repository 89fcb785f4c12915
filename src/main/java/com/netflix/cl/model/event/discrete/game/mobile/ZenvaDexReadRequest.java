/*
 * Logs a read request made within a gameplay session, with a snapshot id, slot id, request source,
 * status, read type and two payload sizes, one for the encoded form. Class initialization resolves
 * the context type and seven JSON keys through AchievementNotificationShown.decode, in an order
 * unrelated to the fields. The constructor stores all seven values, and toJSONObject writes the
 * strings through addStringToJson and the sizes, status and read type through addObjectToJson.
 */
package com.netflix.cl.model.event.discrete.game.mobile;

import com.netflix.cl.model.event.discrete.game.GameplayEvent;
import com.netflix.cl.model.game.ZenvaDexRequestStatus;
import com.netflix.cl.model.game.ZenvaDexReadType;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class ZenvaDexReadRequest extends GameplayEvent {
    private String snapshotId;
    /**
     * The sizes are boxed Doubles, so they can be null or fractional; neither case is checked
     * here.
     */
    private Double encodedPayloadSize;
    private String requestSource;
    private Double payloadSize;
    private ZenvaDexRequestStatus status;
    private ZenvaDexReadType readType;
    private String slotId;
    static String requestContextType;
    static String snapshotIdKey;
    static String encodedPayloadSizeKey;
    static String requestSourceKey;
    static String payloadSizeKey;
    static String statusKey;
    static String readTypeKey;
    static String slotIdKey;

    // Resolves the encoded context type and JSON keys.
    public static void initContextKeys(boolean reinitialize) {
        if (reinitialize) {
            // A reinitialize pass performs these eight assignments twice, the first time through
            // the plain call.
            ZenvaDexReadRequest.initContextKeys(false);
        }
        payloadSizeKey = AchievementNotificationShown.decode("");
        slotIdKey = AchievementNotificationShown.decode("");
        requestContextType = AchievementNotificationShown.decode("");
        statusKey = AchievementNotificationShown.decode("");
        snapshotIdKey = AchievementNotificationShown.decode("");
        readTypeKey = AchievementNotificationShown.decode("");
        requestSourceKey = AchievementNotificationShown.decode("");
        encodedPayloadSizeKey = AchievementNotificationShown.decode("");
    }

    /**
     * Both sizes are Double and each sits beside a String parameter, so swapping
     * encodedPayloadSize with payloadSize compiles without complaint; each call site must match
     * this order.
     */
    public ZenvaDexReadRequest(String snapshotId, Double encodedPayloadSize, String requestSource, Double payloadSize, ZenvaDexRequestStatus status, ZenvaDexReadType readType, String slotId, String gameplaySessionId) {
        super(gameplaySessionId);
        this.addContextType(requestContextType);
        this.snapshotId = snapshotId;
        this.encodedPayloadSize = encodedPayloadSize;
        this.requestSource = requestSource;
        this.payloadSize = payloadSize;
        this.status = status;
        this.readType = readType;
        this.slotId = slotId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject object = super.toJSONObject();
        ExtCLUtils.addStringToJson(object, snapshotIdKey, this.snapshotId);
        ExtCLUtils.addObjectToJson(object, encodedPayloadSizeKey, this.encodedPayloadSize);
        ExtCLUtils.addStringToJson(object, requestSourceKey, this.requestSource);
        ExtCLUtils.addObjectToJson(object, payloadSizeKey, this.payloadSize);
        ExtCLUtils.addObjectToJson(object, statusKey, this.status);
        ExtCLUtils.addObjectToJson(object, readTypeKey, this.readType);
        ExtCLUtils.addStringToJson(object, slotIdKey, this.slotId);
        return object;
    }

    static {
        ZenvaDexReadRequest.initContextKeys(false);
    }
}
