package app.keyexchange;

import app.msl.handshake.HandshakeKey;

/** A DRM key exchange request: the DRM's key request and the DRM session it was made in. */
public final class KeyExchangeRequest extends KeyRequest {
    public final byte[] keyRequest;
    public final byte[] drmSession;

    public KeyExchangeRequest(byte[] keyRequest, byte[] drmSession) {
        super(HandshakeKey.STANDARD);
        this.keyRequest = keyRequest;
        this.drmSession = drmSession;
    }
}
