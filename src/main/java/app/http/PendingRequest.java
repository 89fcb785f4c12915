/*
 * Sets up, at construction, a POST connection to the URL with output enabled and 30-second connect
 * and read timeouts. The body is only kept in a field and nothing here writes it.
 */
package app.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.net2.ConnectionEntry;

/** The HTTP connection of a call: a POST to the URL with the call's headers. */
public final class PendingRequest implements ConnectionEntry {
    public static final int TIMEOUT_MS = 30000;

    public final String url;
    public final Object body;
    public final HttpURLConnection connection;

    public PendingRequest(String url, Map<?, ?> headers, Object body) throws IOException {
        this.url = url;
        this.body = body;
        this.connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (headers != null) {
            for (Map.Entry<?, ?> header : headers.entrySet()) {
                // Keys and values are sent through toString, and an entry with a null key or value
                // is skipped.
                if (header.getKey() != null && header.getValue() != null) {
                    connection.setRequestProperty(header.getKey().toString(), header.getValue().toString());
                }
            }
        }
    }
}
