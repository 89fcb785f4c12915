/*
 * Builds service endpoint URLs from a base URL, a routing segment and a path segment, choosing
 * segments from shared preferences. resolveLevel maps a stored integer code to a ServiceUrlLevel,
 * and resolveServiceRouting prefers a stored routing string or otherwise picks a suffix by level.
 * buildUrl joins base, routing and an optional path, and getCachedUrl adds a level-dependent path
 * plus pathSuffix and memoizes the resulting URL. Constant segments are decoded into static fields
 * when the class loads.
 */
package app.net;

import android.content.Context;

import agent.DeviceLogHelper;

import app.endpoint.EndpointProvider;
import app.session2.AbstractSession;

import com.netflix.mediaclient.Log;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.mediaclient.util.StringUtils;
import com.netflix.nfgsdk.internal.PlatformClientContext;

import java.net.MalformedURLException;
import java.net.URL;

public final class ServiceUrlBuilder implements EndpointProvider {
    public static int spinCounter = 1291;
    static String defaultPath;
    static String pathTypes23;
    static String pathSuffix;
    static String levelKey;
    static String baseUrl;
    static String errorMessage;
    static String storedValueKey;
    static String defaultSuffix;
    static String logPrefix;
    static String logTag2;
    static String suffix1;
    static String logTag;
    static String pathType1;
    static String levelLogTag;
    static String suffix3;
    /**
     * Set by the first successful getCachedUrl call and returned unchanged afterwards, so later
     * preference changes do not alter it.
     */
    public URL cachedUrl;
    public URL fallbackUrl;
    public final Context context;
    public final PlatformClientContext platform;

    static {
        initStrings(false);
    }

    public static ServiceUrlLevel resolveLevel(Context context) {
        ServiceUrlLevel resolvedLevel = ServiceUrlLevel.DEFAULT;
        // A missing preference reads as -1, and any negative code skips the search and yields
        // DEFAULT.
        int code = PreferenceReader.getInt(-1, context, levelKey);
        if (code >= 0) {
            ServiceUrlLevel[] levels = ServiceUrlLevel.values();
            int length = levels.length;
            int i = 0;
            // Linear scan over all enum constants for a matching code; a non-negative code that
            // matches none, say 999 when no constant uses it, also yields DEFAULT.
            while (true) {
                if (i >= length) {
                    resolvedLevel = ServiceUrlLevel.DEFAULT;
                    break;
                }
                ServiceUrlLevel candidate = levels[i];
                if (candidate.code == code) {
                    resolvedLevel = candidate;
                    break;
                }
                i++;
            }
        }
        Log.debugFormat(levelLogTag, logTag2, new Object[]{resolvedLevel});
        return resolvedLevel;
    }

    public ServiceUrlBuilder(PlatformClientContext platform) {
        context = platform.getContext();

        // The constructor also sets the static DeviceLogHelper.sessionId, so building an instance
        // changes that shared value for all its readers.
        DeviceLogHelper.sessionId = AbstractSession.buildDeviceName();
        this.platform = platform;
    }

    public final String buildUrl(String path) {
        // The result is baseUrl + routing + path; with a null path it is baseUrl + routing, which
        // getCachedUrl then extends.
        StringBuilder url = new StringBuilder(baseUrl);
        String routing = resolveServiceRouting();
        url.append(routing);
        if (path != null) {
            url.append(path);
        }
        return url.toString();
    }

    private String resolveServiceRouting() {
        String routing;
        // A non-empty stored routing string wins over the level-based choice, and the level
        // preference is then not read here.
        if (!StringUtils.isEmpty(
                routing = PreferenceReader.getString(context, storedValueKey, ""))) {
            if (Log.debugEnabled) {
                Log.debug(logTag, new StringBuilder(logPrefix).append(routing).toString());
            }
        } else {
            routing = defaultSuffix;
            ServiceUrlLevel level = resolveLevel(context);
            // Dispatch uses the enum's ordinal, not its code: ordinal 0 keeps defaultSuffix, 1
            // gives suffix1, and 2 and 3 share suffix3, so reordering ServiceUrlLevel constants
            // changes the routing.
            switch (level.ordinal()) {
                case 0:
                    break;
                case 1:
                    routing = suffix1;
                    break;
                case 2:
                case 3:
                    routing = suffix3;
                    break;
                default:
                    // Opaque control flow, only entered once spinCounter no longer holds its initial value
                    if ((spinCounter ^ 1291) != 0) {
                        while (true) {
                            int spinCounter2 = spinCounter;
                            int next;
                            switch (spinCounter2 + 26) {
                                case 0x1:
                                    next = spinCounter + spinCounter2;
                                    break;
                                case 0x76:
                                    next = spinCounter2 % 117;
                                    break;
                                case 0x80:
                                    while (true) {
                                        spinCounter = spinCounter + spinCounter2;
                                    }
                                case 0x119:
                                    spinCounter = spinCounter2 % 31;
                                    continue;
                                default:
                                    continue;
                            }
                            while (true) {
                                spinCounter = next;
                                next = spinCounter + spinCounter2;
                            }
                        }
                    }
                    break;
            }
        }
        return routing;
    }

    public final URL getCachedUrl() {
        URL cached = cachedUrl;
        if (cached != null) {
            return cached;
        }
        // The base and the routing come from buildUrl, so that the stored routing setting applies here too.
        StringBuilder url = new StringBuilder(buildUrl(null));
        // The path follows the same ordinal mapping as the routing: 1 uses pathType1, 2 and 3 use
        // pathTypes23, and 0 or any higher ordinal keeps defaultPath.
        String pathToUse = defaultPath;
        // The level is read again here, independently of any stored routing string, so the path
        // still follows the level even when the routing was overridden.
        ServiceUrlLevel level = resolveLevel(context);
        switch (level.ordinal()) {
            case 1:
                pathToUse = pathType1;
                break;
            case 2:
            case 3:
                pathToUse = pathTypes23;
                break;
        }
        url.append(pathToUse).append(pathSuffix);
        try {
            cached = new URL(url.toString());
            this.cachedUrl = cached;
            return cached;
        } catch (MalformedURLException e) {
            // A malformed result is rethrown unchecked, and cachedUrl stays null so the next call
            // tries again.
            throw new IllegalStateException(errorMessage, e);
        }
    }

    /**
     * Passing true performs the assignments twice through a nested call with false; the static
     * block uses false.
     */
    public static void initStrings(boolean value) {
        if (value) {
            ServiceUrlBuilder.initStrings(false);
        }
        defaultPath = DeviceIdStoreCallback.decodeString("");
        pathTypes23 = DeviceIdStoreCallback.decodeString("");
        pathSuffix = DeviceIdStoreCallback.decodeString("");
        levelKey = DeviceIdStoreCallback.decodeString("");
        baseUrl = DeviceIdStoreCallback.decodeString("");
        errorMessage = DeviceIdStoreCallback.decodeString("");
        storedValueKey = DeviceIdStoreCallback.decodeString("");
        defaultSuffix = DeviceIdStoreCallback.decodeString("");
        logPrefix = DeviceIdStoreCallback.decodeString("");
        logTag2 = DeviceIdStoreCallback.decodeString("");
        suffix1 = DeviceIdStoreCallback.decodeString("");
        logTag = DeviceIdStoreCallback.decodeString("");
        pathType1 = DeviceIdStoreCallback.decodeString("");
        levelLogTag = DeviceIdStoreCallback.decodeString("");
        suffix3 = DeviceIdStoreCallback.decodeString("");
    }
}
