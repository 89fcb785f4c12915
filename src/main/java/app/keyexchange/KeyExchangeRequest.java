package app.keyexchange;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.msl.handshake.HandshakeKey;

/** A DRM key exchange request: the DRM's key request and the DRM session it was made in. */
public final class KeyExchangeRequest extends KeyRequest {
    static final String KEY_REQUEST = "keyRequest";

    public final byte[] keyRequest;
    public final byte[] drmSession;

    public KeyExchangeRequest(byte[] keyRequest, byte[] drmSession) {
        super(HandshakeKey.STANDARD);
        this.keyRequest = keyRequest;
        this.drmSession = drmSession;
    }

    /** The scheme and the DRM's key request; the DRM session stays on the device. */
    @Override
    public EncodedMessage toMessage(MessageContext context) {
        return context.createMessage().put(scheme.name, SCHEME).put(keyRequest, KEY_REQUEST);
    }
}
