/*
 * Holds one cached response in final fields and serves them through the CacheableResponse methods.
 * The constructor replaces null flags with defaults and a null extras map with an empty one, so
 * getExtras never returns null. Body data leaves by two routes: writeBody streams the raw bytes
 * into a sink, while pickBody returns the parsed payload only when no request is given and the
 * caller passes expired as true. getEntries reaches through cacheControl into a session's entity
 * cache, so that field must hold a MslSessionBase. The toString labels are set by initStrings,
 * which the static initializer runs at class load.
 */
package app.msl.session;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.error.CacheEntry;
import cache.BodySink;
import cache.CacheableResponse;
import cache.EncodingFormat;
import cache.HeaderSink;
import cache.RequestContext;
import app.http.HttpCall;
import msl.Trailers;
import payload.MslPayload;

public final class CachedResponse implements CacheableResponse {

    /**
     * Labels that toString places between field values; initStrings assigns all twelve, and the
     * static initializer calls it, so they are set before any instance is printed.
     */
    static String immutableLabel;
    static String bodyLabel;
    static String extrasLabel;
    static String openingLabel;
    static String sharedLabel;
    static String originLabel;
    static String cacheableLabel;
    static String dataLabel;
    static String expiredLabel;
    static String urlLabel;
    static String cacheControlLabel;
    static String contentTypeLabel;
    /**
     * Response origin.
     */
    public final EncodingFormat origin;
    /**
     * Response URL.
     */
    public final String url;
    /**
     * Content type.
     */
    public final String contentType;
    /**
     * Raw response body.
     */
    public final byte[] data;
    /**
     * Parsed response body.
     */
    public final MslPayload body;
    /**
     * Cacheable response.
     */
    public final boolean cacheable;
    /**
     * Storable response.
     */
    public final boolean storable;
    /**
     * Shared response.
     */
    public final boolean shared;
    /**
     * Expired response.
     */
    public final boolean expired;
    /**
     * Immutable response.
     */
    public final boolean immutable;
    /**
     * Cache control information.
     */
    public final SessionCallback cacheControl;
    /**
     * Extra values.
     */
    public final Map extras;
    static public int seed = 8828;

    // Decodes the labels used by toString.
    public static void initStrings(boolean noinit) {
        // Passing true makes the method call itself with false first and then run every assignment
        // again; the static initializer passes false, so at load each label is assigned once.
        if (noinit) initStrings(false);
        openingLabel = StringDecoder.decode("");
        sharedLabel = StringDecoder.decode("");
        expiredLabel = StringDecoder.decode("");
        immutableLabel = StringDecoder.decode("");
        originLabel = StringDecoder.decode("");
        urlLabel = StringDecoder.decode("");
        dataLabel = StringDecoder.decode("");
        cacheControlLabel = StringDecoder.decode("");
        contentTypeLabel = StringDecoder.decode("");
        cacheableLabel = StringDecoder.decode("");
        extrasLabel = StringDecoder.decode("");
        bodyLabel = StringDecoder.decode("");
    }

    /**
     * Create a new response.
     *
     * @param cacheable    whether the response is cacheable; defaults to true.
     * @param storable     whether the response is storable; defaults to true.
     * @param shared       whether the response is shared; defaults to false.
     * @param url          response URL.
     * @param origin       response origin.
     * @param body         parsed response body.
     * @param data         serialized response body.
     * @param contentType  content type.
     * @param cacheControl cache control information.
     * @param extras       extra values; an empty map when null.
     * @param expired      response is expired
     * @param immutable    response is immutable
     */
    public CachedResponse(final Boolean cacheable, final Boolean storable, final Boolean shared, final String url, final EncodingFormat origin, final MslPayload body, final byte[] data, final String contentType, final SessionCallback cacheControl, final Map extras, final boolean expired, final boolean immutable) {
        // Unboxing with defaults: a null cacheable or storable becomes true and a null shared
        // becomes false, so new CachedResponse(null, false, null, ...) yields cacheable true,
        // storable false and shared false. The expired and immutable parameters are primitives and
        // need no default.
        this.cacheable = (cacheable != null) ? cacheable : true;
        this.storable = (storable != null) ? storable : true;
        this.shared = (shared != null) ? shared : false;
        // Reference fields are stored as given, the data array included, so a caller that later
        // changes that array changes what writeBody, equals and hashCode see.
        this.url = url;
        this.origin = origin;
        this.body = body;
        this.data = data;
        this.contentType = contentType;
        this.cacheControl = cacheControl;
        this.expired = expired;
        this.immutable = immutable;
        // A null extras map becomes Collections.emptyMap(), which rejects writes; a non-null map
        // is kept by reference.
        this.extras = (extras != null) ? extras : Collections.emptyMap();
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#isRedirect()
     */
    @Override
    public final boolean isRedirect() {
        // Every instance answers false, whatever its URL or cache control.
        return false;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#isExpired()
     */
    @Override
    public final boolean isExpired() {
        return expired;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#isImmutable()
     */
    @Override
    public final boolean isImmutable() {
        return immutable;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#getOrigin()
     */
    @Override
    public final EncodingFormat getOrigin() {
        return origin;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#getUrl()
     */
    @Override
    public final String getUrl() {
        return url;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#writeBody(cache.BodySink)
     */
    @Override
    public final void writeBody(final BodySink sink) throws IOException {
        // With null data nothing is written and the sink is left open for the caller. Otherwise
        // all bytes go out in one write, and this method then closes the sink, so the caller must
        // not write to it afterwards.
        if (data != null) {
            sink.write(data, 0, data.length);
            sink.close();
        }
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#pickBody(cache.RequestContext, boolean, boolean)
     */
    @Override
    public final MslPayload pickBody(final RequestContext request, final boolean entity, final boolean expired) {
        // The parsed body is returned only for a null request with expired set, and entity is
        // ignored. For example, a null request with expired false gives null, and so does any
        // non-null request.
        if (request != null || !expired) return null;
        return body;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#getTrailers()
     */
    @Override
    public final Trailers getTrailers() {
        // No trailers are kept, so the answer is null.
        return null;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#getContentType()
     */
    @Override
    public final String getContentType() {
        return contentType;
    }

    /**
     * onStream and applyHeaders have empty bodies: the stream is not read and nothing is written
     * to the header sink.
     */
    @Override
    public final void onStream(HttpCall call, InputStream response) {
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#applyHeaders(cache.HeaderSink, boolean)
     */
    @Override
    public final void applyHeaders(final HeaderSink sink, final boolean insecure) {
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#isCacheable()
     */
    @Override
    public final boolean isCacheable() {
        return cacheable;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#isStorable()
     */
    @Override
    public final boolean isStorable() {
        return storable;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#isShared()
     */
    @Override
    public final boolean isShared() {
        return shared;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#getExtras()
     */
    @Override
    public final Map getExtras() {
        return extras;
    }

    /* (non-Javadoc)
     * @see cache.CacheableResponse#getEntries()
     */
    @Override
    public final Set getEntries() {
        // Casts cacheControl to MslSessionBase and reads pendingMigration from its entity cache. A
        // null cacheControl throws NullPointerException, and any other type throws
        // ClassCastException. The result is an immutable set holding that one entry, or an empty
        // set when none is pending.
        final CacheEntry entry = ((MslSessionBase) cacheControl).entityCache.pendingMigration;
        if (entry != null) return Collections.singleton(entry);
        return Collections.emptySet();
    }

    @Override
    public final String toString() {
        // Labels and values are interleaved in a fixed order. data goes through Arrays.toString,
        // so the bytes print as a bracketed list of numbers, or as null when there is no array.
        return new StringBuilder(openingLabel)
            .append(cacheable).append(cacheableLabel).append(storable).append(sharedLabel).append(shared).append(expiredLabel).append(expired).append(immutableLabel).append(immutable)
            .append(contentTypeLabel).append(contentType)
            .append(originLabel).append(origin)
            .append(urlLabel).append(url)
            .append(bodyLabel).append(body)
            .append(dataLabel).append(Arrays.toString(data))
            .append(cacheControlLabel).append(cacheControl)
            .append(extrasLabel).append(extras)
            .append("").toString();
    }

    @Override
    public final int hashCode() {
        // Each true flag adds 79, each false one adds 97 and each null reference adds 43, with the
        // running value multiplied by 59 before each step. With cacheable and storable both true,
        // the value is 59 + 79 = 138, then 138 * 59 + 79 = 8221. Overflow wraps silently under int
        // arithmetic.
        int final$ = 59 + ((cacheable) ? 79 : 97);
        final$ = final$ * 59 + ((storable) ? 79 : 97);
        final$ = final$ * 59 + ((shared) ? 79 : 97);
        int expiredHash;
        if (expired) {
            // Guard on seed; not taken while seed keeps its initial value.
            if (seed <= 8827) {
                while (seed + 104 != 21) {}
                while (true) seed = seed >> 53 ^ 0xdd6;
            }
            expiredHash = 79;
        } else expiredHash = 97;
        final$ = final$ * 59 + expiredHash;
        final$ = final$ * 59 + ((immutable) ? 79 : 97);
        final Object $contentType = contentType;
        final$ = final$ * 59 + (($contentType == null) ? 43 : $contentType.hashCode());
        final Object $origin = origin;
        final$ = final$ * 59 + (($origin == null) ? 43 : $origin.hashCode());
        final Object $url = url;
        final$ = final$ * 59 + (($url == null) ? 43 : $url.hashCode());
        final Object $body = body;
        final$ = final$ * 59 + (($body == null) ? 43 : $body.hashCode());
        // Arrays.hashCode hashes the array contents and gives 0 for null, so instances holding
        // equal bytes in distinct arrays hash alike, matching Arrays.equals in equals.
        final$ = final$ * 59 + Arrays.hashCode(data);
        final Object $cacheControl = cacheControl;
        final$ = final$ * 59 + (($cacheControl == null) ? 43 : $cacheControl.hashCode());
        final Object $extras = extras;
        final$ = final$ * 59 + (($extras == null) ? 43 : $extras.hashCode());
        return final$;
    }

    @Override
    public final boolean equals(final Object o) {
        // Identity short-cut first, then a check of the same twelve fields that hashCode mixes in.
        if (o == this) return true;
        // The class is final, so instanceof admits only CachedResponse itself, and equals stays
        // symmetric.
        if (o instanceof CachedResponse) {
            final CachedResponse other = (CachedResponse) o;
            if (other.cacheable != cacheable) return false;
            if (other.storable != storable) return false;
            if (other.shared != shared) return false;
            if (other.expired != expired) return false;
            if (other.immutable != immutable) return false;
            final Object $contentType = contentType;
            final Object $contentType2 = other.contentType;
            // Null-safe comparison: two nulls match, a null and a non-null never match, and
            // otherwise the value's own equals decides.
            if (($contentType == null) ? ($contentType2 != null) : (! $contentType.equals($contentType2))) return false;
            final Object $origin = origin;
            final Object $origin2 = other.origin;
            if (($origin == null) ? ($origin2 != null) : (! $origin.equals($origin2))) return false;
            final Object $url = url;
            final Object $url2 = other.url;
            if (($url == null) ? ($url2 != null) : (! $url.equals($url2))) return false;
            final Object $body = body;
            final Object $body2 = other.body;
            if (($body == null) ? ($body2 != null) : (! $body.equals($body2))) return false;
            // Compares byte contents, and treats two null arrays as equal.
            if (! Arrays.equals(data, other.data)) return false;
            final Object $cacheControl = cacheControl;
            final Object $cacheControl2 = other.cacheControl;
            // A null cacheControl matches only another null.
            if ($cacheControl == null) {
                if ($cacheControl2 != null) {
                    // Guard on seed; not taken while seed keeps its initial value.
                    if (seed <= 8827) {
                        while (true) {
                            final int current = seed;
                            final int probe = current + 299;
                            int next;
                            if (probe == 38) next = seed * 63;
                            else if (probe == 195) next = current >> 40;
                            else continue;
                            while (true) {
                                seed = next;
                                next = seed * 63;
                            }
                        }
                    }
                    return false;
                }
            } else if (! $cacheControl.equals($cacheControl2)) return false;
            // extras is compared last, so a match here returns true; a mismatch falls through to
            // false.
            final Object $extras = extras;
            final Object $extras2 = other.extras;
            if ($extras == null) {
                if ($extras2 == null) return true;
                // Guard on seed; not taken while seed keeps its initial value.
                if ((seed ^ 0x227c) != 0) {
                    while (seed + 338 != 60) {}
                    while (true) seed = seed * 113 % 22 ^ 0xea9;
                }
            } else if ($extras.equals($extras2)) return true;
            return false;
        }
        // Any object that is not a CachedResponse, null included, is unequal.
        return false;
    }

    static {
        // Runs at class load, so the labels are set before toString first uses them.
        initStrings(false);
    }
}
