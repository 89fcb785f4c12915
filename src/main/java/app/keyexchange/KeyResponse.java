package app.keyexchange;

import app.msl.handshake.HandshakeKey;

/** The key response that the service's answer carries for a key exchange. */
public abstract class KeyResponse {
    public final HandshakeKey scheme;

    protected KeyResponse(HandshakeKey scheme) {
        this.scheme = scheme;
    }
}
