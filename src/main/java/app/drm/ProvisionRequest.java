/*
 * Builds the HTTP POST for a provisioning request: one header plus a JSON body holding the request
 * data under a single key, sent to the URL carried by the ProvisionData.
 */
package app.drm;

import com.netflix.mediaclient.Log;

import java.io.UnsupportedEncodingException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

import provision.ProvisionData;

public final class ProvisionRequest extends HttpPostTask {
    @Override
    public final void prepareRequest(HttpPost post) {
        post.setHeader(headerName, headerValue);
        JSONObject body = new JSONObject();

        try {
            // The raw request bytes become a String using the platform default charset before
            // going into the JSON body.
            body.put(payloadKey, new String(this.config.getData()));
            post.setEntity(new StringEntity(body.toString()));
        } catch (JSONException | UnsupportedEncodingException e) {
            Object[] args = {e};
            // On failure the error is only logged, and the post is left without a body.
            Log.e(logTag, errorMessage, args);
        }

    }

    @Override
    public final String getUrl() {
        return this.config.getUrl();
    }

    public ProvisionRequest(ProvisionData config, JsonMapper callback) {
        super(config, callback);
        Log.d(logTag, createdMessage);
    }

    static String payloadKey;
    static String logTag;
    static String headerValue;
    static String headerName;
    static String errorMessage;
    static String createdMessage;

    /**
     * Passing true runs the same assignments once more; the static block at the end calls this
     * with false when the class loads.
     */
    public static void initStrings27(boolean init)
    {
        if (init)
            initStrings27(false);
        
        payloadKey = ErrorReporter.decodeString("");
        logTag = ErrorReporter.decodeString("");
        headerValue = ErrorReporter.decodeString("");
        headerName = ErrorReporter.decodeString("");
        errorMessage = ErrorReporter.decodeString("");
        createdMessage = ErrorReporter.decodeString("");
    }
    
    static
    {
        initStrings27(false);
    }
}
