/*
 * Tracked discrete event that carries a shared metadata UUID. The tracking info goes to
 * DiscreteEventTracked, and the context type is appended after the parent's. toJSONObject writes
 * the UUID under its key onto the parent's JSON. Keys are set once by the static block when the
 * class initializes.
 */
package com.netflix.cl.model.event.discrete.game;

import com.netflix.cl.model.Tracked;
import com.netflix.cl.model.TrackingInfo;
import com.netflix.cl.model.event.discrete.DiscreteEventTracked;
import com.netflix.cl.util.ExtCLUtils;

import org.json.JSONObject;

public class CrossPlatformSharedMetadata extends DiscreteEventTracked implements Tracked {

    static String crossPlatformContextType;
static String sharedMetadataUuidJsonKey;
    private String sharedMetadataUuid;
    static {
        initCrossPlatformKeys(false);
    }
    // Decodes the context type and the JSON key.
    public static void initCrossPlatformKeys(boolean alreadyDecoded) {
        if(alreadyDecoded) {
            initCrossPlatformKeys(false);
        }
        sharedMetadataUuidJsonKey= LeaderboardEventStarted.decodeString("");
        crossPlatformContextType= LeaderboardEventStarted.decodeString("");
    }

    /**
     * Only the tracking info is forwarded; the UUID is kept here and is not checked for null or
     * format.
     */
    public CrossPlatformSharedMetadata(String sharedMetadataUuid, TrackingInfo trackingInfo) {
        super( trackingInfo);
        addContextType(crossPlatformContextType);
        this.sharedMetadataUuid = sharedMetadataUuid;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject j = super.toJSONObject();

        ExtCLUtils.addStringToJson(j, sharedMetadataUuidJsonKey, this.sharedMetadataUuid);

        return j;
    }

}
