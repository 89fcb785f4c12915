/*
 * Declares what an answer that may be cached offers: whether it is a redirect, expired, immutable,
 * cacheable, storable or shared, its URL, content type and encoding, and callbacks that write its
 * body to a BodySink and its headers to a HeaderSink.
 */
package cache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import app.http.HttpCall;
import msl.Trailers;
import payload.MslPayload;

/** An answer that may be cached: how it may be kept, and its parts. */
public interface CacheableResponse {
    boolean isRedirect();

    boolean isExpired();

    boolean isImmutable();

    EncodingFormat getOrigin();

    String getUrl();

    void writeBody(BodySink sink) throws IOException;

    MslPayload pickBody(RequestContext request, boolean entity, boolean expired);

    Trailers getTrailers();

    String getContentType();

    void onStream(HttpCall call, InputStream response);

    void applyHeaders(HeaderSink sink, boolean insecure);

    boolean isCacheable();

    boolean isStorable();

    boolean isShared();

    Map getExtras();

    Set getEntries();
}
