package app.msl.entity;

import app.encoding.EncodedMessage;
import app.encoding.MessageContext;
import app.encoding.MessageOptions;

/** The proof of the sender's entity that a secure message carries, under one scheme. */
public abstract class CryptoContext {
    public final EntityEncoding scheme;

    protected CryptoContext(EntityEncoding scheme) {
        this.scheme = scheme;
    }

    public abstract String getEntityId();

    public abstract EncodedMessage encode(MessageContext context, MessageOptions options);

    @Override
    public boolean equals(Object other) {
        return other instanceof CryptoContext && ((CryptoContext) other).scheme == scheme;
    }

    @Override
    public int hashCode() {
        return scheme.hashCode();
    }
}
