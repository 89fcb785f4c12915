package app.net2;

import com.netflix.android.org.json.JSONException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.msl.session.HttpResult;
import app.msl.session.MslSessionBase;

/** Sends secure messages for a session and reads the service's answers. */
public abstract class BaseService extends AbstractResponseReader {
    static final String STATUS = "status";
    static final String HEADERS = "headers";
    static final String BODY = "body";

    public BaseService(MslSessionBase client) {
        super(client);
    }

    /**
     * Reads the service's answer that a payload carried: a JSON object with the HTTP status, the
     * headers and the body as text.
     */
    public static HttpResult parseResponse(String text) throws JSONException {
        try {
            JSONObject json = new JSONObject(text);
            if (!json.has(STATUS)) {
                throw new JSONException(STATUS);
            }
            Map<String, String> headers = new HashMap<>();
            JSONObject headerJson = json.optJSONObject(HEADERS);
            if (headerJson != null) {
                for (Iterator<String> keys = headerJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    headers.put(key, headerJson.optString(key));
                }
            }
            byte[] body = json.optString(BODY, "").getBytes(StandardCharsets.UTF_8);
            return new HttpResult(null, headers, json.getInt(STATUS), body);
        } catch (org.json.JSONException e) {
            throw new JSONException(e);
        }
    }
}
