/*
 * Sends one request synchronously: builds a JSON array of an empty header object and an entry
 * object, encodes it as UTF-8, and submits it through the client session's encoder. The URL comes
 * from the platform URL builder plus a static endpoint path, and the request bytes are wrapped in
 * an MslRequest. An HttpRequestTask with no headers or body is attached to a ServiceRequest with
 * the returned future, read back through the inherited readResponse, disconnected, and parsed. Key
 * names and fixed values are static strings set by initStrings.
 */
package app.net2;

import app.auth2.ObjectConverter;
import app.callback.Callback2;
import app.context.AppContext;
import app.header.MslRequest;
import json.JsonArray;
import json.JsonObject2;
import app.msl.session.HttpResult;
import app.msl.session.MslSessionBase;
import app.msl.session.ServiceRequest;
import app.session.AuthSession;

import com.netflix.android.org.json.JSONException;

import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;

public final class RequestSender extends BaseService {
    static String jsonBodyValue;
    static String sessionValue;

    static {
        initStrings(false);
    }

    /**
     * Blocks until the response arrives; exceptions from readResponse propagate to the caller
     * after the request is disconnected.
     */
    public final void send(AuthSession session, String requestName, Callback2 callback) {
        String clientId = clientIdName;
        ((AppContext) this.client.platformHost).urlBuilder.getClass();
        String sessionId = RequestSender.sessionValue;
        String bodyValue = RequestSender.jsonBodyValue;
        JsonObject2 header = new JsonObject2();
        JsonObject2 entry = new JsonObject2();
        // Each put here passes the value first and the key name second, as in put(payload,
        // payloadKey).
        entry.put((Object) sessionId, versionKey);
        JsonObject2 payload = new JsonObject2();
        entry.put((Object) clientId, tokenKey);
        entry.put(payload, payloadKey);
        if (!ObjectConverter.isBlank((String) null)) {
            JsonObject2 optional = new JsonObject2();
            entry.put(optional, optionalKey);
            optional.put((Object) null, nullValueKey);
        }
        // The fixed body value is added only when it is not blank.
        if (!ObjectConverter.isBlank(bodyValue)) {
            entry.put((Object) bodyValue, valueKey);
        }
        JsonArray array = new JsonArray();
        array.values.add(header);
        array.values.add(entry);
        // Serialized as a two-element array: the empty header object, then the entry.
        String json = array.toString();
        String baseUrl = ((AppContext) this.client.platformHost).urlBuilder.buildUrl().toExternalForm();
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = json.getBytes(charset);
        Boolean b = Boolean.FALSE;
        URL url = this.client.buildUrl(endpointPath, baseUrl);
        MslRequest request = this.client.buildRequest(bytes, requestName, callback, b, false);
        ServiceRequest serviceRequest = new ServiceRequest();
        // The task carries no headers or body of its own, because the payload travels in the
        // MslRequest bytes; the client's messageStore serves as its header processor.
        HttpRequestTask task = new HttpRequestTask(this.client.platformHost, this.client.messageStore, url, null, null, Collections.emptyList());
        serviceRequest.requestTask = task;
        // The future must be set before readResponse, which waits on it.
        serviceRequest.responseFuture = this.client.mslEncoder.submit(session, request, task);
        ResponseData responseData;
        try {
            responseData = super.readResponse(serviceRequest);
        } finally {
            // Runs even when readResponse throws, so the request is always disconnected.
            ObjectConverter.disconnectAll(serviceRequest);
        }
        byte[] responseBody = responseData.body;
        String text = new String(responseBody, charset);
        HttpResult result;
        try {
            result = BaseService.parseResponse(text);
        } catch (JSONException e) {
            // If the text is not valid JSON, the raw bytes are kept as the body with status 200
            // and an empty header map.
            result = new HttpResult(null, new HashMap<>(), 200, responseBody);
        }
        new String(result.body, StandardCharsets.UTF_8);
    }

    /**
     * With reload true the body runs twice through the recursive call, ending in the same state.
     */
    public static void initStrings(boolean reload) {
        if (reload) {
            initStrings(false);
        }
        jsonBodyValue = ResponseData.decryptString("");
        optionalKey = ResponseData.decryptString("");
        endpointPath = ResponseData.decryptString("");
        nullValueKey = ResponseData.decryptString("");
        clientIdName = ResponseData.decryptString("");
        tokenKey = ResponseData.decryptString("");
        sessionValue = ResponseData.decryptString("");
        versionKey = ResponseData.decryptString("");
        payloadKey = ResponseData.decryptString("");
        valueKey = ResponseData.decryptString("");
    }
    static String tokenKey;
    static String optionalKey;

    static String versionKey;
    static String endpointPath;
    static String clientIdName;
    static String nullValueKey;

    static String payloadKey;
    static String valueKey;

    public RequestSender(MslSessionBase client) {
        super(client);
    }
}
