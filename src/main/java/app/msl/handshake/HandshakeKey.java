/*
 * Names a key-exchange scheme; the private constructor keeps STANDARD and DEFAULT_SCHEME the only
 * instances, so equality is identity.
 */
package app.msl.handshake;

/** A key exchange scheme. */
public final class HandshakeKey {
    public static final HandshakeKey STANDARD = new HandshakeKey("STANDARD");
    public static final HandshakeKey DEFAULT_SCHEME = new HandshakeKey("DEFAULT");

    public final String name;

    private HandshakeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
