/*
 * Holds one outgoing HTTP call (URL, request headers, body and interceptors) and the bookkeeping
 * for its responses. execute builds a PendingRequest, records it in activeRequests under a lock,
 * and returns a response wrapper around this task and the entry. Responses are found later in
 * responsesById by an integer stream id, and getResponseHeaders reads that connection's header
 * fields and passes them to the header processor before returning them. toString assembles a
 * description from static fragments set by initStrings.
 */
package app.net2;

import app.auth.MslContext;
import app.context.AppContext;
import app.context.UrlBuilder;
import app.http.HttpCall;
import app.http.HttpResponse;
import app.http.PendingRequest;
import dispatch.ContextDispatcherConfig;
import dispatch.DispatcherConfig;
import app.util.ArtworkQualityProvider;
import app.netflix.volley.VolleyNetworkAgent;

import com.netflix.android.volley.Request;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HttpRequestTask implements HttpCall {
    public final List interceptors;
    public final Object body;
    public final ArrayList activeRequests = new ArrayList();
    public final HashMap responsesById = new HashMap();
    static String nullUrlMessage;
    static String toStringMiddle;
    static String toStringSuffix;
    public final MslContext connectionFactory;
    public final URL url;
    static String toStringPrefix;
    public final ResponseHeaderListener headerProcessor;

    static {
        initStrings(false);
    }

    /**
     * The int is boxed to an Integer for the lookup, so entries must be keyed by Integer to be
     * found; a missing entry gives a fresh empty HashMap.
     */
    public final Map getResponseHeaders(int streamId) {
        ConnectionEntry connectionEntry = (ConnectionEntry) this.responsesById.get(streamId);
        if (connectionEntry == null) {
            return new HashMap();
        }
        // The stored entry must be a PendingRequest; the connection's header map is passed to the
        // processor first, and a null map is ignored there.
        Map<String, List<String>> headerFields = ((PendingRequest) connectionEntry).connection.getHeaderFields();
        ResponseHeaderListener responseHeaderListener = this.headerProcessor;
        // The cast holds because the constructor accepts only a HeaderProcessor.
        if (responseHeaderListener != null) {
            ((HeaderProcessor) responseHeaderListener).processHeaders(headerFields);
        }
        if (headerFields != null) {
            headerFields.size();
            for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
                String key = entry.getKey();
                List<String> value = entry.getValue();
                boolean first = true;
                for (int i2 = 0; i2 < value.size(); i2++) {
                    if (first) {
                        first = false;
                    }
                    String item = value.get(i2);
                }
            }
        }
        // Returns the connection's own header map, which may be null, not a copy.
        return headerFields;
    }

    public final HttpResponse execute() throws IOException {
        UrlBuilder urlBuilder = ((AppContext) this.connectionFactory).urlBuilder;
        String url = this.url.toString();
        Map headers = this.requestHeaders;
        Object requestBody = this.body;
        DispatcherConfig config = ((VolleyNetworkAgent) urlBuilder.context).agentConfig;
        Request.Priority priority = Request.Priority.a;
        ((ContextDispatcherConfig) config).getClass();
        PendingRequest entry = new PendingRequest(url, headers, requestBody);
        // ArrayList is not thread-safe, so additions lock the list itself; any other code touching
        // activeRequests must lock the same object.
        synchronized (this.activeRequests) {
            this.activeRequests.add(entry);
        }
        return new Artwork2(this, entry);
    }

    public HttpRequestTask(MslContext connectionFactory, HeaderProcessor headerProcessor, URL url, Map requestHeaders, Object body, List interceptors) {
        // Rejecting a null URL up front ensures url.toString() in execute and toString never meets
        // a null.
        if (url == null) {
            throw new IllegalArgumentException(nullUrlMessage);
        }
        this.connectionFactory = connectionFactory;
        this.url = url;
        this.requestHeaders = requestHeaders;
        this.body = body;
        this.interceptors = interceptors;
        this.headerProcessor = headerProcessor;
    }

    public static void initStrings(boolean reload) {
        if (reload) {
            initStrings(false);
        }
        nullUrlMessage = ResponseData.decryptString("");
        toStringMiddle = ResponseData.decryptString("");
        toStringSuffix = ResponseData.decryptString("");
        toStringPrefix = ResponseData.decryptString("");
    }

    @Override
    public final String toString() {
        // The result is prefix, URL, middle, body and suffix, then the interceptors appended by
        // appendList with '}' as the closing character; a null body appends "null".
        StringBuilder sb = new StringBuilder(toStringPrefix);
        sb.append(this.url);
        sb.append(toStringMiddle);
        sb.append(this.body);
        sb.append(toStringSuffix);
        return ArtworkQualityProvider.appendList(sb, this.interceptors, '}');
    }

    /**
     * May be null; RequestSender passes null headers.
     */
    public final Map requestHeaders;
}
