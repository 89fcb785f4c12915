package app.msl.entity;

import app.msl.session.Listener;
import msl.EntityIdentity;

/**
 * What a session built for moving the device's tokens to its new id authenticates with: the entity
 * proof of the new id, next to the old session's token and context.
 */
public final class KeyExchangeFactory {
    public final Listener session;
    public final EntityIdentity account;
    public final CryptoContext cryptoContext;

    public KeyExchangeFactory(Listener session, EntityIdentity account, CryptoContext cryptoContext) {
        this.session = session;
        this.account = account;
        this.cryptoContext = cryptoContext;
    }
}
