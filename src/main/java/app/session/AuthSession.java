package app.session;

import java.util.Random;

import app.encoding.MessageContext;

/**
 * The context that secure messages are made in: its random source, its message encoder, its clock
 * and the key exchanges it may do.
 */
public abstract class AuthSession {
    public abstract Random getRandom();

    public abstract MessageContext getMessageContext();

    /** The key exchanges of the session, or the given ones when they are set. */
    public abstract KeyInfo lookup(KeyInfo requested);

    public long getTime() {
        return System.currentTimeMillis();
    }
}
