package app.keyexchange;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.msl.handshake.HandshakeKey;

/** The key request that a secure message carries for a key exchange. */
public abstract class KeyRequest {
    public static final String SCHEME = "scheme";

    public final HandshakeKey scheme;

    protected KeyRequest(HandshakeKey scheme) {
        this.scheme = scheme;
    }

    /** The request as the message's header carries it: its scheme and its data. */
    public abstract EncodedMessage toMessage(MessageContext context);
}
