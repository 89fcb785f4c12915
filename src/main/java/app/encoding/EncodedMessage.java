/*
 * Wraps a JSONObject as a secure-message object with typed reads and writes. put stores byte
 * arrays as Base64 text without line breaks and nested messages as their JSON objects, and
 * getBytes and getMessage turn those back. The get readers report a missing or wrongly typed value
 * as an MslEncoderException that names the key. When the key is absent, the opt readers give null,
 * false or a fallback instead.
 */
package app.encoding;

import android.util.Base64;

import com.netflix.msl.io.MslEncoderException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object of a secure message: named values (text, numbers, bytes, nested objects). Bytes are
 * kept as Base64 text.
 */
public final class EncodedMessage {
    /**
     * Shared, not copied: put changes this object in place. A message from getMessage wraps the
     * parent's nested object, so writes to it show in the parent.
     */
    public final JSONObject json;

    public EncodedMessage() {
        this(new JSONObject());
    }

    public EncodedMessage(JSONObject json) {
        this.json = json;
    }

    /**
     * The value comes first, then the key. A null value becomes JSONObject.NULL, which has()
     * counts as absent. A JSONException, such as one for a NaN number, is rethrown unchecked.
     */
    public final EncodedMessage put(Object value, String key) {
        try {
            if (value instanceof byte[]) {
                json.put(key, Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
            } else if (value instanceof EncodedMessage) {
                json.put(key, ((EncodedMessage) value).json);
            } else {
                json.put(key, value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public final boolean has(String key) {
        return json.has(key) && !json.isNull(key);
    }

    public final String getString(String key) throws MslEncoderException {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new MslEncoderException(key, e);
        }
    }

    public final String optString(String key) {
        return has(key) ? json.optString(key) : null;
    }

    public final int getInt(String key) throws MslEncoderException {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new MslEncoderException(key, e);
        }
    }

    public final long getLong(String key) throws MslEncoderException {
        try {
            return json.getLong(key);
        } catch (JSONException e) {
            throw new MslEncoderException(key, e);
        }
    }

    public final long optLong(String key, long fallback) {
        return json.optLong(key, fallback);
    }

    public final boolean optBoolean(String key) {
        return json.optBoolean(key);
    }

    public final byte[] getBytes(String key) throws MslEncoderException {
        try {
            // A missing key already fails inside getString with the key named. Only text that is
            // not valid Base64, which is reported as IllegalArgumentException, is wrapped here.
            return Base64.decode(getString(key), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new MslEncoderException(key, e);
        }
    }

    public final byte[] optBytes(String key) throws MslEncoderException {
        return has(key) ? getBytes(key) : null;
    }

    public final EncodedMessage getMessage(String key) throws MslEncoderException {
        try {
            return new EncodedMessage(json.getJSONObject(key));
        } catch (JSONException e) {
            throw new MslEncoderException(key, e);
        }
    }

    /**
     * Gives null both for an absent key and for a value that is not an object, without throwing.
     */
    public final EncodedMessage optMessage(String key) {
        JSONObject value = json.optJSONObject(key);
        return value == null ? null : new EncodedMessage(value);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
