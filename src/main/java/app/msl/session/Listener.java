/*
 * Bundles the parts a secure-message session needs and hands them to AuthSession through its
 * overrides. The constructor supplies a SecureRandom, a new MessageContext and an empty format set
 * when those arguments are null, and keeps every other field as given. masterTokenCrypto asks the
 * store for its primary entity and that entity's crypto on each call, so nothing is cached. lookup
 * falls back to a KeyInfo built from the registered key-exchange schemes.
 */
package app.msl.session;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.encoding.MessageContext;
import app.encoding.MessageOptions;
import app.msl.entity.CryptoContext;
import app.msl.entity.EntityEncoding;
import app.msl.entity.EntityFactoryBase;
import app.msl.handshake.HandshakeKey;
import app.msl.handshake.HandshakeValue;
import app.session.AuthSession;
import app.session.KeyInfo;
import app.store.ClientConnector;
import msl.EntityIdentity;
import msl.TokenStore;

/**
 * The context of a secure-message session, as its builder made it: the entity proof that its
 * messages carry, its entity and key-exchange factories, its store of tokens and its encoder.
 */
public final class Listener extends AuthSession {
    public final KeyStore keyStore;
    public final Random random;
    public final app.crypto.CryptoContext tokenCrypto;
    public final TokenStore userTokens;
    public final CryptoContext cryptoContext;
    public final Map<EntityEncoding, EntityFactoryBase> entityFactories;
    public final Map<HandshakeKey, HandshakeValue> keyExchangeFactories;
    public final ClientConnector store;
    public final MessageContext messageContext;
    public final Set<MessageOptions> formats;

    public Listener(KeyStore keyStore, Random random, app.crypto.CryptoContext tokenCrypto, TokenStore userTokens,
                    CryptoContext cryptoContext, Map<EntityEncoding, EntityFactoryBase> entityFactories,
                    Map<HandshakeKey, HandshakeValue> keyExchangeFactories, ClientConnector store,
                    MessageContext messageContext, Set<MessageOptions> formats) {
        this.keyStore = keyStore;
        // A null random falls back to a SecureRandom, so getRandom never returns null.
        this.random = random != null ? random : new SecureRandom();
        this.tokenCrypto = tokenCrypto;
        this.userTokens = userTokens;
        this.cryptoContext = cryptoContext;
        this.entityFactories = entityFactories;
        this.keyExchangeFactories = keyExchangeFactories;
        this.store = store;
        this.messageContext = messageContext != null ? messageContext : new MessageContext();
        // An empty set instead of null lets callers iterate formats without a check; a given set
        // is kept as passed, not copied.
        this.formats = formats == null ? Collections.<MessageOptions>emptySet() : formats;
    }

    @Override
    public Random getRandom() {
        return random;
    }

    @Override
    public MessageContext getMessageContext() {
        return messageContext;
    }

    /** The crypto that the store keeps for its newest master token: it protects the payloads; null before a key exchange. */
    public app.crypto.CryptoContext masterTokenCrypto() {
        // A null store counts as one with no primary entity, so the method returns null instead of
        // throwing.
        EntityIdentity masterToken = store == null ? null : store.getPrimaryEntity();
        return masterToken == null ? null : store.getEntityAuthData(masterToken);
    }

    @Override
    public KeyInfo lookup(KeyInfo requested) {
        // A given KeyInfo is returned unchanged; for null, a new one is built from the schemes
        // keyed in keyExchangeFactories.
        return requested != null ? requested : new KeyInfo(keyExchangeFactories.keySet());
    }
}
