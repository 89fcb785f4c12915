package com.netflix.mediaclient.servicemgr.interface_.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The owner of the signed-in account: the guid and name of its owner profile. It is stored as the JSON
 * text that {@link #toString()} gives and read back by {@link #User(String)}.
 */
public class User {
    private static final String KEY_GUID = "userGuid";
    private static final String KEY_NAME = "profileName";

    private final String userGuid;
    private final String profileName;

    public User(final String userGuid, final String profileName) {
        this.userGuid = userGuid;
        this.profileName = profileName;
    }

    /** The user read back from the JSON text that {@link #toString()} wrote. */
    public User(final String json) throws JSONException {
        final JSONObject object = new JSONObject(json);
        userGuid = object.isNull(KEY_GUID) ? null : object.optString(KEY_GUID, null);
        profileName = object.isNull(KEY_NAME) ? null : object.optString(KEY_NAME, null);
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getProfileName() {
        return profileName;
    }

    @Override
    public String toString() {
        final JSONObject json = new JSONObject();
        try {
            json.put(KEY_GUID, userGuid);
            json.put(KEY_NAME, profileName);
        } catch (final JSONException e) {
            // put() fails only for non-finite numbers
        }
        return json.toString();
    }
}
