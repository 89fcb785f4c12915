/*
 * Builds and owns a client message-security session. The constructor creates a shared
 * ConfigSource, the encoders, the RSA and EC key stores, a ConfigCache store and a Listener
 * session, then calls persistState and migrateEsn. Subclasses supply the crypto context, the user
 * and service token maps and URL building, and createSession feeds these into MslSessionBuilder.
 * The remaining methods build requests and JSON headers, log errors and pause between retries.
 * Construction order matters, because persistState registers the already-built session as the
 * store's listener.
 */
package app.msl.session;

import android.content.Context;
import android.os.Looper;

import agent.BaseAgent;
import app.auth.ConfigHolder;
import app.auth.ConfigKey;
import app.auth.IdentityContext;
import app.auth.MslContext;
import app.auth.SessionInfo;
import app.auth2.ObjectConverter;
import app.context.AppComponent;
import app.context.AppContext;
import app.crypto3.ConfigCache;
import app.crypto3.DefaultMslStore;
import app.crypto3.EcKeyStore;
import app.crypto3.RsaKeyStore;
import app.header.HeaderBuilder;
import app.header.MessageHeaderEncoder;
import app.header.MslRequest;
import app.header.RequestCodec;
import json.JsonObject2;
import app.msl.codec.Base64Decoder;
import app.msl.codec.Codecs;
import app.error.AuthData;
import app.error.CacheEntry;
import app.msl.encoding.MslEncoder;
import app.msl.encoding.MslStructureFactory;
import app.msl.entity.CryptoContext;
import app.msl.esn.EsnProvider;
import app.msl.message.ConfigSource;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import payload.MslPayload;
import app.msl.payload.MslStreamPayload;
import msl.Clip;
import msl.EntityIdentity;
import app.net2.HeaderProcessor;
import app.registry.AuthDataProvider;
import app.registry.AuthDataRegistry;
import com.netflix.mediaclient.util.AppIdentifiers;
import com.netflix.mediaclient.util.NetworkUtils;
import com.netflix.mediaclient.util.PreferenceReader;
import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.EsnMigrationFailedNoNetworkException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;
import com.netflix.msl.client.error.KeyRequestFailedException;

import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The constructor calls getCryptoContext, getUserTokens and getServiceTokens, so subclass
 * overrides run before the subclass's own field initializers and constructor body and must not
 * depend on state set there.
 */
public abstract class MslSessionBase implements MslSessionLifecycle, SessionCallback {

    public static int migrationState = 2764;

    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public final IdentityContext sessionContext;
    public final Context appContext;
    /**
     * Not final because setEntityCache replaces it. persistState casts it to ConfigCache, so it
     * must hold a ConfigCache whenever persistState runs, or a ClassCastException follows.
     */
    public DefaultMslStore entityCache;
    /**
     * The same instance is given to requestFactory, entityCache and the session as its user info,
     * so all three share its state.
     */
    public final ConfigSource keyExchangeState;
    public final HeaderProcessor messageStore;
    public final MslEncoder mslEncoder;
    public final RsaKeyStore tokenCache;
    public final EcKeyStore secretCache;
    public final MessageHeaderEncoder requestFactory;
    public final MessageOptions authInfo;
    public Listener session;
    public final MslContext platformHost;

    /**
     * Throws MslCryptoException from the subclass getCryptoContext and
     * EsnMigrationFailedNoNetworkException from migrateEsn. persistState adds an
     * IllegalArgumentException when configuration has neither key.
     */
    public MslSessionBase(AppComponent appComponent, AppContext mslContext) throws EsnMigrationFailedNoNetworkException, MslCryptoException {
        sessionContext = appComponent;
        appContext = appComponent.getAppContext();
        platformHost = mslContext;
        messageStore = createMessageStore(appComponent);
        // buildMessageHeaders later casts Codecs.current to Base64Decoder, so it depends on the
        // codec registered here.
        Codecs.register(new Base64Decoder());
        keyExchangeState = new ConfigSource();
        mslEncoder = new MslEncoder(new MslStructureFactory(), new RequestCodec());
        appComponent.prepare();
        tokenCache = new RsaKeyStore(getSessionContext(), getPlatformHost());
        secretCache = new EcKeyStore(getSessionContext(), getPlatformHost());
        requestFactory = new MessageHeaderEncoder(keyExchangeState);
        entityCache = new ConfigCache(appContext, mslContext, keyExchangeState);
        authInfo = ObjectConverter.defaultFor(appComponent);
        // Must come before persistState, which hands this session to the store as its listener.
        session = createSession(getCryptoContext(), entityCache, getUserTokens(), getServiceTokens(), keyExchangeState, new Companion2(this));
        persistState();
        migrateEsn();
    }

    public static HeaderProcessor createMessageStore(AppComponent component) {
        return new HeaderProcessor(component);
    }

    /**
     * Adds each configured EC_KEY and RSA_KEY entry to its store, keyed by scheme name and tag.
     * The EC store is updated under its own monitor and the RSA store without one. When both
     * entries are null, nothing is added and the method throws before the listener is set.
     */
    public final void persistState() {
        AppComponent component = (AppComponent) sessionContext;
        component.deviceIdentity.isReady();

        ConfigHolder config = component.configProvider.getConfig();
        SessionInfo ecKeyInfo = config.get(ConfigKey.EC_KEY);
        if (ecKeyInfo != null) {
            ecKeyInfo.scheme.name();
            EcKeyStore keyStore = secretCache;
            String scheme = ecKeyInfo.scheme.name();
            String tag = ecKeyInfo.tag;
            synchronized (keyStore) {
                keyStore.addKey(scheme, tag, true);
            }
        }
        SessionInfo rsaKeyInfo = config.get(ConfigKey.RSA_KEY);
        if (rsaKeyInfo != null) {
            rsaKeyInfo.scheme.name();
            RsaKeyStore keyStore = tokenCache;
            keyStore.addKey(rsaKeyInfo.scheme.name(), rsaKeyInfo.tag);
        }

        // we at least need one
        if (ecKeyInfo == null && rsaKeyInfo == null) {
            throw new IllegalArgumentException(missingSessionMessage);
        }

        ((ConfigCache) entityCache).setListener(session);
    }

    /**
     * Rebuilds the session against the new store with fresh calls to the three subclass providers.
     * Unlike the constructor, it does not call persistState, so no listener is set on the new
     * store here.
     */
    public final void setEntityCache(DefaultMslStore store) throws MslCryptoException {
        entityCache = store;
        session = createSession(getCryptoContext(), entityCache, getUserTokens(), getServiceTokens(), keyExchangeState, new Companion2(this));
    }

    public abstract HashMap getUserTokens();

    public abstract HashMap getServiceTokens();

    public abstract CryptoContext getCryptoContext() throws MslCryptoException;

    /**
     * Returns at once when the device identity is not ready. Otherwise it clears the current user
     * session and prepares the ESN provider. If a saved id has both a primary entity and a user in
     * the store, it records them as a pending migration, then logs success. If an
     * EsnMigrationFailedException, MslEntityAuthException or MslCryptoException interrupts this,
     * there are two outcomes. With no network it saves the ESN and throws; with a network it
     * clears the store.
     */
    public final void migrateEsn() throws EsnMigrationFailedNoNetworkException {
        try {
            if (!((AppComponent) sessionContext).deviceIdentity.isReady()) {
                return;
            }

            entityCache.clearCurrentUserSession();

            EsnProvider.forSession(this).prepare();

            // remember the tokens stored under the saved id, if both are present
            DefaultMslStore store = entityCache;
            // The null default marks a missing saved id, and only a non-blank id leads to the
            // token lookups.
            String storedId = PreferenceReader.getString(((AppContext) store.mslContext).context, esnPrefKey, null);
            if (!ObjectConverter.isBlank(storedId)) {
                EntityIdentity sessionToken = store.getPrimaryEntity();
                Clip userToken = store.getUser(storedId);
                if (sessionToken != null && userToken != null) {
                    // If either token is missing, nothing is recorded, but the success event is
                    // still logged.
                    store.pendingMigration = new CacheEntry(storedId, sessionToken, userToken);
                }
            }

            // success
            ((AppContext) platformHost).logEvent(migrationEvent, null, null);
            return;

        } catch (EsnMigrationFailedException | MslEntityAuthException | MslCryptoException ex) {
            // fall through
        } catch (KeyRequestFailedException ex) {
            if (migrationState <= 2763) {
                while (migrationState + 65 != 47) {
                }
                while (true) {
                    migrationState = (migrationState ^ 0x1510) * 100;
                }
            }
        }

        BaseAgent client = ((AppContext) platformHost).platformAgent;
        Context androidContext = client.getAppContext();

        // check if we have a network connection
        if (!NetworkUtils.isNetworkConnectedOrConnecting(androidContext)) {
            // With no network the store is left untouched. The current ESN is written under
            // esnStoreKey, and the caller gets EsnMigrationFailedNoNetworkException, which the
            // constructor passes on.
            String esn = ((AppComponent) sessionContext).deviceIdentity.getIdentity().esn;
            Context context = ((AppContext) platformHost).context;
            UUID appUuid = AppIdentifiers.APP_UUID;
            PreferenceReader.putString(context, esnStoreKey, esn);
            ((AppContext) platformHost).logEvent(noNetworkEvent, null, null);
            throw new EsnMigrationFailedNoNetworkException();
        }

        // clear the current store
        clearState();
        ((AppContext) platformHost).logEvent(migratedEvent, null, null);
    }

    /**
     * After clearAll and detachAllUsers, it empties the session, user and entity token maps and
     * saves. All of this runs under the store's monitor, so other code that locks the same store
     * never sees the maps partly cleared.
     */
    public final void clearState() {
        entityCache.clearAll();
        entityCache.detachAllUsers();
        DefaultMslStore store = entityCache;
        synchronized (store) {
            store.sessionTokens.clear();
            store.userTokens.clear();
            store.entityTokens.clear();
            store.saveStore();
        }
    }

    /**
     * Reads the registry's provider under the class lock and calls it outside the lock. A null
     * provider gives a NullPointerException.
     */
    public final AuthData getAuthData() {
        AuthDataProvider provider;
        synchronized (AuthDataRegistry.class) {
            provider = AuthDataRegistry.provider;
        }
        return provider.getAuthData();
    }

    /**
     * renewBuild is true for an MslStreamPayload or when forceNew is set. For example, a stream
     * payload with forceNew false still gives setTrusted(true), while a plain payload with
     * forceNew false gives false. The remaining flags and the 60000 priority are the same for
     * every request, and this object is the principal.
     */
    public final MslRequest buildRequest(byte[] data, String rawData, MslPayload payload,
                                         Boolean signed,
                                         boolean forceNew) {
        boolean streamPayload = payload instanceof MslStreamPayload;
        boolean renewBuild = streamPayload || forceNew;

        final String msg = logFormat;
        Object[] array = new Object[]{
                renewBuild,
                forceNew,
                streamPayload,
                rawData
        };
        String.format(Locale.US, msg, array);

        MslRequest request = new HeaderBuilder()
                .setSessionInfo(payload)
                .setPrincipal(this)
                .setData(data)
                .setUserId(rawData)
                .setSigned(signed)
                .setKeyStore(requestFactory)
                .setTrusted(renewBuild)
                .setVerified(false)
                .setRenewable(true)
                .setNonReplayable(true)
                .setHeaderProcessor(messageStore)
                .setHandshake(true)
                .setPriority(60000)
                .build();
        return request;
    }

    public final IdentityContext getSessionContext() {
        return sessionContext;
    }

    public final MslContext getPlatformHost() {
        return platformHost;
    }

    /**
     * The builder throws NullPointerException if either token map is null.
     */
    public static Listener createSession(CryptoContext cryptoContext,
                                         DefaultMslStore store,
                                         Map userTokens,
                                         Map serviceTokens,
                                         MessageContext keyRequestData,
                                         HashSet restrictedTo) {
        return new MslSessionBuilder()
                .withCryptoContext(cryptoContext)
                .withConnector(store)
                .withEntityMap(userTokens)
                .withHandlerMap(serviceTokens)
                .withUserInfo(keyRequestData)
                .withUserIds(restrictedTo)
                .build();
    }

    /**
     * Any positive count gives a single one-second sleep, so counts of 1 and 5 wait the same time,
     * and zero or below returns at once. On the main looper a positive count throws
     * IllegalStateException rather than sleeping. An interrupt ends the wait early and sets the
     * interrupt flag again for the caller.
     */
    public final void waitBeforeRetry(int count) {
        if (count > 0) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(mainThreadMessage);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Does nothing while there is no network. Otherwise it logs errorEventName with the throwable
     * and three entries: the fixed detail pair, the current configuration entry's kind name, and
     * the code in decimal, so 403 is sent as "403".
     */
    public final void reportError(int errorCode, Throwable ex) {
        BaseAgent client = ((AppContext) platformHost).platformAgent;
        Context context = client.getAppContext();
        if (!NetworkUtils.isNetworkConnectedOrConnecting(context)) {
            return;
        }

        AppComponent component = (AppComponent) sessionContext;
        SessionInfo sessionInfo = component.configProvider.getConfig().current;
        component.configProvider.getConfig();

        Map map = new HashMap<>();

        String detailKey = MslSessionBase.detailKey;
        String detailValue = MslSessionBase.detailValue;
        map.put(detailKey, detailValue);

        // add type & code
        String typeKey = MslSessionBase.typeKey;
        String name = sessionInfo.kind.name();
        map.put(typeKey, name);

        String codeKey = MslSessionBase.codeKey;
        map.put(codeKey, String.valueOf(errorCode));

        ((AppContext) platformHost).logEvent(errorEventName, ex, map);
    }

    /**
     * JsonObject2.put takes the value first and the key second. The result always has empty body
     * and footer objects and version 1. Only non-null data adds a nested object, holding the
     * codec's encoding under payloadKey, placed under dataKey.
     */
    public final JsonObject2 buildMessageHeaders(byte[] data) {
        JsonObject2 message = new JsonObject2();
        message.put(new JsonObject2(), emptyBodyKey);
        message.put(new JsonObject2(), emptyFooterKey);

        String versionKey = MslSessionBase.versionKey;
        Integer version = new Integer(1);
        message.put(version, versionKey);

        if (data != null) {
            JsonObject2 payWrapper = new JsonObject2();
            String payloadKey = MslSessionBase.payloadKey;
            payWrapper.put((Object) ((Base64Decoder) Codecs.current).encode(data), payloadKey);

            String dataKey = MslSessionBase.dataKey;
            message.put(payWrapper, dataKey);
        }
        return message;
    }

    public abstract URL buildUrl(Object requestData, String comptId);

    static {
        initStrings(false);
    }

    /**
     * With true, it runs the false case and then assigns every field again. With false, it assigns
     * each field once.
     */
    public static void initStrings(boolean init) {
        if (init) {
            initStrings(false);
        }
        missingSessionMessage = NavigationSessionManager.decrypt("");
        migratedEvent = NavigationSessionManager.decrypt("");
        esnPrefKey = NavigationSessionManager.decrypt("");
        versionKey = NavigationSessionManager.decrypt("");
        detailKey = NavigationSessionManager.decrypt("");
        codeKey = NavigationSessionManager.decrypt("");
        noNetworkEvent = NavigationSessionManager.decrypt("");
        emptyFooterKey = NavigationSessionManager.decrypt("");
        detailValue = NavigationSessionManager.decrypt("");
        typeKey = NavigationSessionManager.decrypt("");
        emptyBodyKey = NavigationSessionManager.decrypt("");
        esnStoreKey = NavigationSessionManager.decrypt("");
        payloadKey = NavigationSessionManager.decrypt("");
        logFormat = NavigationSessionManager.decrypt("");
        mainThreadMessage = NavigationSessionManager.decrypt("");
        migrationEvent = NavigationSessionManager.decrypt("");
        errorEventName = NavigationSessionManager.decrypt("");
        dataKey = NavigationSessionManager.decrypt("");
    }

    static String missingSessionMessage;
    static String migratedEvent;
    static String esnPrefKey;
    static String versionKey;
    static String detailKey;
    static String codeKey;
    static String noNetworkEvent;
    static String emptyFooterKey;
    static String detailValue;
    static String typeKey;
    static String emptyBodyKey;
    static String esnStoreKey;
    static String payloadKey;
    static String logFormat;
    static String mainThreadMessage;
    static String migrationEvent;
    static String errorEventName;
    static String dataKey;
}
