/*
 * The constructor turns null headers into an empty map and a null body into an empty array, so
 * readers need no null checks.
 */
package app.msl.session;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/** The service's answer that a secure message carried: its status, headers and body. */
public final class HttpResult {
    public final String name;
    public final Map<String, String> headers;
    public final int statusCode;
    public final byte[] body;

    public HttpResult(String name, Map<String, String> headers, int statusCode, byte[] body) {
        this.name = name;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.statusCode = statusCode;
        this.body = body == null ? new byte[0] : body;
    }

    /**
     * Decodes the body as UTF-8; a null body became an empty array, so this returns an empty
     * string.
     */
    public String readBody() {
        return new String(body, StandardCharsets.UTF_8);
    }
}
