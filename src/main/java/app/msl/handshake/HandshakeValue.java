package app.msl.handshake;

import app.crypto.CryptoContext;
import app.keyexchange.KeyRequest;
import app.keyexchange.KeyResponse;
import app.session.AuthSession;
import msl.EntityIdentity;

/** Does the key exchanges of one scheme: from a request and its response it makes the session's crypto. */
public abstract class HandshakeValue {
    public final HandshakeKey scheme;

    protected HandshakeValue(HandshakeKey scheme) {
        this.scheme = scheme;
    }

    /** The key request that a message sent without a master token carries for this scheme. */
    public abstract KeyRequest createRequest();

    public abstract CryptoContext createContext(AuthSession session, KeyRequest request, KeyResponse response,
                                                EntityIdentity remoteIdentity);

    /** Called when a key exchange of the scheme cannot be set up here. */
    public abstract void failSetup();

    /** Called when the crypto of a key exchange of the scheme cannot be released here. */
    public abstract void failTeardown();
}
