/*
 * Gathers the options for one session call (signing, encoding, payload, raw bytes, entity id,
 * callback, and the renewable and force-new flags) and passes them to a CachedResponse in build.
 * Each with-method overwrites its field and returns this, so calls chain in any order and the last
 * value wins.
 */
package app.msl.session;

import cache.EncodingFormat;
import payload.MslPayload;

import java.util.Arrays;
import java.util.Map;

public class MslSessionConfigBuilder {
    /**
     * No with-method here sets requireEncrypted, requireIntegrity, sessionId or tokenMap, so build
     * passes them on as they stand. The Boolean fields stay null rather than false until set,
     * while renewable and forceNew are primitives that default to false.
     */
    private Boolean requireEncrypted;
    private Boolean requireIntegrity;
    private Boolean signed;
    private String entityId;
    private EncodingFormat encodingFormat;
    private MslPayload payload;
    private byte[] rawData;
    private String sessionId;
    private SessionCallback sessionCallback;
    private Map<String, app.crypto.CryptoContext> tokenMap;
    private boolean renewable;
    private boolean forceNew;

    public MslSessionConfigBuilder() {
    }

    public MslSessionConfigBuilder withEncodingFormat(EncodingFormat encoding) {
        encodingFormat = encoding;
        return this;
    }

    public MslSessionConfigBuilder withCallback(SessionCallback sessionCallback2) {
        sessionCallback = sessionCallback2;
        return this;
    }

    public MslSessionConfigBuilder withRenewable(boolean renewable2) {
        renewable = renewable2;
        return this;
    }

    public MslSessionConfigBuilder withSigned(Boolean signed2) {
        signed = signed2;
        return this;
    }

    /**
     * Keeps the caller's array, not a copy, so later writes to it change what build passes on.
     */
    public MslSessionConfigBuilder withRawData(byte[] rawData2) {
        rawData = rawData2;
        return this;
    }

    public MslSessionConfigBuilder withForceNew(boolean forceNew) {
        this.forceNew = forceNew;
        return this;
    }

    public MslSessionConfigBuilder withPayload(MslPayload payload2) {
        payload = payload2;
        return this;
    }

    public MslSessionConfigBuilder withEntityId(String entityId2) {
        entityId = entityId2;
        return this;
    }

    public CachedResponse build() {
        // Arguments are positional and must follow the CachedResponse constructor's order.
        return new CachedResponse(requireEncrypted, requireIntegrity, signed, entityId, encodingFormat, payload, rawData, sessionId, sessionCallback, tokenMap, renewable, forceNew);
    }

    @Override
    public String toString() {
        // rawData goes through Arrays.toString, which lists the byte values and prints null for a
        // missing array.
        return labelEncrypted +
                requireEncrypted +
                labelIntegrity +
                requireIntegrity +
                labelSigned +
                signed +
                labelEntityId +
                entityId +
                labelEncoding +
                encodingFormat +
                labelPayload +
                payload +
                labelRawData +
                Arrays.toString(rawData) +
                labelSessionId +
                sessionId +
                labelCallback +
                sessionCallback +
                labelTokens +
                tokenMap +
                labelRenewable +
                renewable +
                labelForceNew +
                forceNew +
                "";
    }

    static {
        // Sets the labels at class load, before toString can read them.
        initStrings(false);
    }

    /**
     * With true, it runs the false case and then assigns each label again.
     */
    public static void initStrings(boolean init) {
        if (init) {
            initStrings(false);
        }
        labelTokens = NavigationSessionManager.decrypt("");
        labelRawData = NavigationSessionManager.decrypt("");
        labelIntegrity = NavigationSessionManager.decrypt("");
        labelSessionId = NavigationSessionManager.decrypt("");
        labelEntityId = NavigationSessionManager.decrypt("");
        labelCallback = NavigationSessionManager.decrypt("");
        labelPayload = NavigationSessionManager.decrypt("");
        labelRenewable = NavigationSessionManager.decrypt("");
        labelSigned = NavigationSessionManager.decrypt("");
        labelEncoding = NavigationSessionManager.decrypt("");
        labelForceNew = NavigationSessionManager.decrypt("");
        labelEncrypted = NavigationSessionManager.decrypt("");
    }

    /**
     * Read only by toString.
     */
    static String labelEncrypted;
    static String labelTokens;
    static String labelEncoding;
    static String labelPayload;
    static String labelRenewable;
    static String labelForceNew;
    static String labelIntegrity;
    static String labelSigned;
    static String labelRawData;
    static String labelEntityId;
    static String labelSessionId;
    static String labelCallback;
}
