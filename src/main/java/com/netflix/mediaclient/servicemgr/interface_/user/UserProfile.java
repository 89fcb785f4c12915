/*
 * Holds one profile's fields as plain mutable state and converts them to and from JSON. toString
 * writes each field under its key constant, and the JSONObject constructor reads them back, with
 * defaults for absent keys. Null strings are left out of the JSON, because JSONObject.put removes
 * a key for a null value, and they read back as null. The handle configuration is rebuilt only
 * when a pattern is present, and its four keys are written only when it is set.
 */
package com.netflix.mediaclient.servicemgr.interface_.user;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A profile of the signed-in account and what the games SDK keeps for it: its gamer identity (gamer
 * profile id, access token, player id), its handle and its languages. It is stored as the JSON text
 * that {@link #toString()} gives and read back by {@link #UserProfile(JSONObject)}.
 */
public class UserProfile {
    private static final String KEY_GUID = "profileGuid";
    private static final String KEY_NAME = "profileName";
    private static final String KEY_KIDS = "kidsProfile";
    private static final String KEY_PIN_LOCKED = "pinLocked";
    private static final String KEY_PRIMARY_LANGUAGE = "primaryLanguage";
    private static final String KEY_GAME_LANGUAGE = "gamePreferredLanguage";
    private static final String KEY_GAMER_PROFILE_ID = "gamerProfileId";
    private static final String KEY_GAMER_ACCESS_TOKEN = "gamerAccessToken";
    private static final String KEY_UCID = "ucid";
    private static final String KEY_FULL_HANDLE = "fullHandle";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_HANDLE_MIN = "handleMinLength";
    private static final String KEY_HANDLE_MAX = "handleMaxLength";
    private static final String KEY_HANDLE_PATTERN = "handlePattern";
    private static final String KEY_HANDLE_REQUIRED = "handleRequired";

    /**
     * The field used to match profiles; it has no setter, so it is fixed at construction.
     */
    private String profileGuid;
    private String profileName;
    private boolean kidsProfile;
    private boolean profilePinLocked;
    private String primaryLanguage;
    private String gamePreferredLanguage;
    /**
     * The session manager counts this profile as logged in only when both this field and the
     * access token are non-null.
     */
    private String gamerProfileId;
    private String gamerAccessToken;
    private String ucid;
    private String fullHandle;
    private String avatarUrl;
    /**
     * Null when the stored JSON had no handle pattern.
     */
    private HandleConfiguration handleConfiguration;

    /** A profile known by its guid only, as the account's list of profiles names it. */
    public UserProfile(final String profileGuid) {
        // All other fields start null or false.
        this.profileGuid = profileGuid;
    }

    /** A profile read back from the JSON text that {@link #toString()} wrote. */
    public UserProfile(final JSONObject json) {
        profileGuid = optString(json, KEY_GUID);
        profileName = optString(json, KEY_NAME);
        // A missing or non-boolean value reads as false.
        kidsProfile = json.optBoolean(KEY_KIDS, false);
        profilePinLocked = json.optBoolean(KEY_PIN_LOCKED, false);
        primaryLanguage = optString(json, KEY_PRIMARY_LANGUAGE);
        gamePreferredLanguage = optString(json, KEY_GAME_LANGUAGE);
        gamerProfileId = optString(json, KEY_GAMER_PROFILE_ID);
        gamerAccessToken = optString(json, KEY_GAMER_ACCESS_TOKEN);
        ucid = optString(json, KEY_UCID);
        fullHandle = optString(json, KEY_FULL_HANDLE);
        avatarUrl = optString(json, KEY_AVATAR_URL);
        // The pattern alone decides whether a configuration is rebuilt. Missing lengths become 0
        // and a missing required flag false, so a JSON object with only a pattern gives lengths 0
        // and 0, not required, and lengths without a pattern are dropped.
        final String pattern = optString(json, KEY_HANDLE_PATTERN);
        if (pattern != null) {
            handleConfiguration = new HandleConfiguration(json.optInt(KEY_HANDLE_MIN, 0),
                    json.optInt(KEY_HANDLE_MAX, 0), pattern, json.optBoolean(KEY_HANDLE_REQUIRED, false));
        }
    }

    /**
     * isNull is checked first because optString with a null fallback would turn an explicit JSON
     * null into the text null; this way a missing key and a JSON null both give null. A non-string
     * value comes back as its text, so 5 reads as the string 5.
     */
    private static String optString(final JSONObject json, final String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getProfileGuid() {
        return profileGuid;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

    public boolean isKidsProfile() {
        return kidsProfile;
    }

    public void setKidsProfile(final boolean kidsProfile) {
        this.kidsProfile = kidsProfile;
    }

    public boolean isProfilePinLocked() {
        return profilePinLocked;
    }

    public void setProfilePinLocked(final boolean profilePinLocked) {
        this.profilePinLocked = profilePinLocked;
    }

    public String getPrimaryLanguage() {
        return primaryLanguage;
    }

    public void setPrimaryLanguage(final String primaryLanguage) {
        this.primaryLanguage = primaryLanguage;
    }

    public String getGamePreferredLanguage() {
        return gamePreferredLanguage;
    }

    public void setGamePreferredLanguage(final String gamePreferredLanguage) {
        this.gamePreferredLanguage = gamePreferredLanguage;
    }

    public String getGamerProfileId() {
        return gamerProfileId;
    }

    public void setGamerProfileId(final String gamerProfileId) {
        this.gamerProfileId = gamerProfileId;
    }

    public String getGamerAccessToken() {
        return gamerAccessToken;
    }

    public void setGamerAccessToken(final String gamerAccessToken) {
        this.gamerAccessToken = gamerAccessToken;
    }

    /** The player id of the profile in the games' services. */
    public String getUcid() {
        return ucid;
    }

    public void setUcid(final String ucid) {
        this.ucid = ucid;
    }

    public String getFullHandle() {
        return fullHandle;
    }

    public void setFullHandle(final String fullHandle) {
        this.fullHandle = fullHandle;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(final String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public HandleConfiguration getHandleConfiguration() {
        return handleConfiguration;
    }

    public void setHandleConfiguration(final HandleConfiguration handleConfiguration) {
        this.handleConfiguration = handleConfiguration;
    }

    /** The profile as JSON text, the form in which it is stored. */
    @Override
    public String toString() {
        // This text is the stored form, so renaming a key makes profiles stored before the change
        // read back without that field.
        final JSONObject json = new JSONObject();
        try {
            json.put(KEY_GUID, profileGuid);
            json.put(KEY_NAME, profileName);
            json.put(KEY_KIDS, kidsProfile);
            json.put(KEY_PIN_LOCKED, profilePinLocked);
            json.put(KEY_PRIMARY_LANGUAGE, primaryLanguage);
            json.put(KEY_GAME_LANGUAGE, gamePreferredLanguage);
            json.put(KEY_GAMER_PROFILE_ID, gamerProfileId);
            json.put(KEY_GAMER_ACCESS_TOKEN, gamerAccessToken);
            json.put(KEY_UCID, ucid);
            json.put(KEY_FULL_HANDLE, fullHandle);
            json.put(KEY_AVATAR_URL, avatarUrl);
            // Without a configuration none of the four handle keys are written, so reading the
            // text back leaves the configuration null.
            if (handleConfiguration != null) {
                json.put(KEY_HANDLE_MIN, handleConfiguration.getMinLength());
                json.put(KEY_HANDLE_MAX, handleConfiguration.getMaxLength());
                json.put(KEY_HANDLE_PATTERN, handleConfiguration.getPattern());
                json.put(KEY_HANDLE_REQUIRED, handleConfiguration.isHandleRequired());
            }
        } catch (final JSONException e) {
            // put() fails only for non-finite numbers, which a profile has none of
        }
        return json.toString();
    }
}
