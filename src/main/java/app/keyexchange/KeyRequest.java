package app.keyexchange;

import app.msl.handshake.HandshakeKey;

/** The key request that a secure message carries for a key exchange. */
public abstract class KeyRequest {
    public final HandshakeKey scheme;

    protected KeyRequest(HandshakeKey scheme) {
        this.scheme = scheme;
    }
}
