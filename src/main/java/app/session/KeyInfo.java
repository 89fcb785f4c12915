package app.session;

/**
 * What a session may exchange keys with: its key exchange schemes. {@link #verify()} fails when
 * the session has none.
 */
public final class KeyInfo {
    public final java.util.Set<?> schemes;

    public KeyInfo(java.util.Set<?> schemes) {
        this.schemes = schemes;
    }

    public final KeyInfo verify() {
        if (schemes == null || schemes.isEmpty()) {
            throw new IllegalStateException(String.valueOf(schemes));
        }
        return this;
    }
}
