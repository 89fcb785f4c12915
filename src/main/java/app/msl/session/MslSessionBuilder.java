/*
 * Collects the parts of a session (crypto context, store connector, entity and handshake maps,
 * user info and user ids) and turns them into a Listener in build. Map arguments are flattened
 * into parallel key and value lists, so repeated map calls add up, and build turns each list pair
 * into an unmodifiable map that keeps insertion order. Several setters share one field, so the
 * last call wins. withKeyxFactory and withCryptoContext both set the crypto context, withStore and
 * withConnector both set the connector, and withHandshakeValues and withUserInfo both set the user
 * info.
 */
package app.msl.session;

import app.crypto3.DefaultMslStore;
import app.msl.esn.StatusConverter;
import app.msl.entity.KeyExchangeFactory;
import app.msl.message.ConfigSource;
import app.store.ClientConnector;
import app.msl.entity.CryptoContext;
import app.msl.entity.EntityEncoding;
import app.msl.entity.EntityFactoryBase;
import app.msl.handshake.HandshakeKey;
import app.msl.handshake.HandshakeValue;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import msl.TokenStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class MslSessionBuilder {
    /**
     * None of the with-methods here sets keyStore, random, tokenStore, errorHandler or
     * ecKeyRegistry, so build passes them on as they stand.
     */
    private KeyStore keyStore;
    private Random random;
    private app.crypto.CryptoContext tokenStore;
    private TokenStore masterToken;
    private CryptoContext cryptoContext;
    private ArrayList<EntityEncoding> entityKeys;
    private ArrayList<EntityFactoryBase> entityValues;
    private ArrayList<HandshakeKey> handshakeKeys;
    private ArrayList<HandshakeValue> handshakeValues;
    private ClientConnector connector;
    private ErrorHandler errorHandler;
    private EcKeyRegistry ecKeyRegistry;
    private MessageContext userInfo;
    private Set<MessageOptions> userIds;

    public MslSessionBuilder() {
    }

    /** Authenticates with the entity proof of the given migration. */
    public MslSessionBuilder withKeyxFactory(KeyExchangeFactory keyxFactory) {
        // Reads the factory's field at call time, so a later change to the factory is not seen.
        this.cryptoContext = keyxFactory.cryptoContext;
        return this;
    }

    public MslSessionBuilder withStore(DefaultMslStore store) {
        this.connector = store;
        return this;
    }

    public MslSessionBuilder withHandshakeValues(ConfigSource encoder) {
        this.userInfo = encoder;
        return this;
    }

    /** Takes the user token of the session's messages from the given store. */
    public MslSessionBuilder withResponseHandler(StatusConverter userTokens) {
        // The only setter for masterToken. The StatusConverter is stored as the TokenStore that
        // build passes on.
        this.masterToken = userTokens;
        return this;
    }

    public MslSessionBuilder withCryptoContext(CryptoContext cryptoContext) {
        this.cryptoContext = cryptoContext;
        return this;
    }

    public MslSessionBuilder withEntityMap(Map<? extends EntityEncoding, ? extends EntityFactoryBase> entityMap) {
        // Rejects a null map before touching the lists. Both lists are created together on the
        // first call, so index i in one always pairs with index i in the other.
        if (entityMap == null) {
            throw new NullPointerException(nullEntityMessage);
        } else {
            if (entityKeys == null) {
                entityKeys = new ArrayList<EntityEncoding>();
                entityValues = new ArrayList<EntityFactoryBase>();
            }
        }
        // Entries are appended as given, so a key repeated across calls appears twice in the
        // lists. In build's LinkedHashMap the later value then replaces the earlier one but keeps
        // the first key's position.
        for (Map.Entry<? extends EntityEncoding, ? extends EntityFactoryBase> entry : entityMap.entrySet()) {
            entityKeys.add(entry.getKey());
            entityValues.add(entry.getValue());
        }
        return this;
    }

    public MslSessionBuilder withUserInfo(MessageContext userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public MslSessionBuilder withUserIds(Set<MessageOptions> userIds) {
        // Stores the caller's set reference, not a copy.
        this.userIds = userIds;
        return this;
    }

    public MslSessionBuilder withConnector(ClientConnector connector) {
        this.connector = connector;
        return this;
    }

    public MslSessionBuilder withHandlerMap(Map<? extends HandshakeKey, ? extends HandshakeValue> handlerMap) {
        // Uses the same null check, lazy list creation and appending as withEntityMap, here for
        // the handshake lists.
        if (handlerMap == null) {
            throw new NullPointerException(nullHandlerMessage);
        }
        if (handshakeKeys == null) {
            handshakeKeys = new ArrayList<HandshakeKey>();
            handshakeValues = new ArrayList<HandshakeValue>();
        }
        for (Map.Entry<? extends HandshakeKey, ? extends HandshakeValue> entry : handlerMap.entrySet()) {
            handshakeKeys.add(entry.getKey());
            handshakeValues.add(entry.getValue());
        }
        return this;
    }

    public Listener build() {
        // No entries (no map given, or only empty maps) gives emptyMap, one gives singletonMap,
        // and more give a filled LinkedHashMap. All three are unmodifiable, and the count is taken
        // before duplicate keys collapse.
        int entityCount = entityKeys == null ? 0 : entityKeys.size();
        Map<EntityEncoding, EntityFactoryBase> unmodifiableMap;
        if (entityCount == 0) {
            unmodifiableMap = Collections.emptyMap();
        } else if (entityCount == 1) {
            unmodifiableMap = Collections.singletonMap(entityKeys.get(0), entityValues.get(0));
        } else {
            // initial capacity large enough for all entries at the default load factor
            Map<EntityEncoding, EntityFactoryBase> entities = new LinkedHashMap<EntityEncoding, EntityFactoryBase>(
                    entityKeys.size() < 1073741824 ? entityKeys.size() + 1 + (entityKeys.size() - 3) / 3 : Integer.MAX_VALUE);
            for (int index = 0; index < entityKeys.size(); ++index) {
                entities.put(entityKeys.get(index), entityValues.get(index));
            }
            unmodifiableMap = Collections.unmodifiableMap(entities);
        }

        int handshakeCount = handshakeKeys == null ? 0 : handshakeKeys.size();
        Map<HandshakeKey, HandshakeValue> unmodifiableMap2;
        if (handshakeCount == 0) {
            unmodifiableMap2 = Collections.emptyMap();
        } else if (handshakeCount == 1) {
            unmodifiableMap2 = Collections.singletonMap(handshakeKeys.get(0), handshakeValues.get(0));
        } else {
            // Uses the same sizing as the entity map; for four keys the capacity is 4 + 1 + 0 = 5.
            // From 1073741824 keys on, both maps ask for Integer.MAX_VALUE instead.
            Map<HandshakeKey, HandshakeValue> handshakes = new LinkedHashMap<HandshakeKey, HandshakeValue>(
                    handshakeKeys.size() < 1073741824 ? handshakeKeys.size() + 1 + (handshakeKeys.size() - 3) / 3 : Integer.MAX_VALUE);
            for (int index = 0; index < handshakeKeys.size(); ++index) {
                handshakes.put(handshakeKeys.get(index), handshakeValues.get(index));
            }
            unmodifiableMap2 = Collections.unmodifiableMap(handshakes);
        }
        // Arguments are positional, so their order must match the Listener constructor.
        return new Listener(keyStore, random, tokenStore, masterToken, cryptoContext, unmodifiableMap, unmodifiableMap2, connector, userInfo, userIds);
    }

    @Override
    public String toString() {
        // Prints each field after its label, with unset fields shown as null and the lists in
        // ArrayList's own format. The ecKeyRegistry value follows labelResponseHandler.
        return labelStart +
                keyStore +
                labelRandom +
                random +
                labelTokenStore +
                tokenStore +
                labelMasterToken +
                masterToken +
                labelCryptoContext +
                cryptoContext +
                labelEntityKeys +
                entityKeys +
                labelEntityValuesEnd +
                entityValues +
                labelHandshakeKeys +
                handshakeKeys +
                labelHandshakeValues +
                handshakeValues +
                labelConnector +
                connector +
                labelErrorHandler +
                errorHandler +
                labelResponseHandler +
                ecKeyRegistry +
                labelUserInfo +
                userInfo +
                labelUserIds +
                userIds +
                "";
    }

    static {
        // Sets the labels and null-map messages at class load, before toString or the map checks
        // use them.
        initStrings(false);
    }

    /**
     * With true, it runs the false case and then repeats every assignment.
     */
    public static void initStrings(boolean init) {
        if (init) {
            initStrings(false);
        }
        labelErrorHandler = NavigationSessionManager.decrypt("");
        nullEntityMessage = NavigationSessionManager.decrypt("");
        labelEntityKeys = NavigationSessionManager.decrypt("");
        labelCryptoContext = NavigationSessionManager.decrypt("");
        labelTokenStore = NavigationSessionManager.decrypt("");
        labelStart = NavigationSessionManager.decrypt("");
        labelHandshakeValues = NavigationSessionManager.decrypt("");
        labelHandshakeKeys = NavigationSessionManager.decrypt("");
        labelUserIds = NavigationSessionManager.decrypt("");
        labelConnector = NavigationSessionManager.decrypt("");
        nullHandlerMessage = NavigationSessionManager.decrypt("");
        labelUserInfo = NavigationSessionManager.decrypt("");
        labelMasterToken = NavigationSessionManager.decrypt("");
        labelResponseHandler = NavigationSessionManager.decrypt("");
        labelRandom = NavigationSessionManager.decrypt("");
        labelEntityValuesEnd = NavigationSessionManager.decrypt("");
    }

    // messages for missing maps
    static String nullEntityMessage;
    static String nullHandlerMessage;

    /**
     * Read only by toString.
     */
    static String labelErrorHandler;
    static String labelEntityKeys;
    static String labelCryptoContext;
    static String labelTokenStore;
    static String labelStart;
    static String labelHandshakeValues;
    static String labelHandshakeKeys;
    static String labelUserIds;
    static String labelConnector;
    static String labelUserInfo;
    static String labelMasterToken;
    static String labelResponseHandler;
    static String labelRandom;
    static String labelEntityValuesEnd;
}
