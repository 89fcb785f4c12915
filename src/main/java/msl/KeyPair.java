/*
 * Immutable value pairing a name with an int code, equal when both fields match. Its text form
 * joins the two with a prefix and separator decoded at class load.
 */
package msl;

public final class KeyPair {

    public final String name;

    public final int code;
    static String prefix;
    static String separator;

    static {
        initStrings(false);
    }

    public static void initStrings(final boolean reinit) {
        if (reinit) {
            initStrings(false);
        }
        separator = ZenvaDexProvider.decode("");
        prefix = ZenvaDexProvider.decode("");
    }

    public KeyPair(final String name, final int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof KeyPair) {
            final KeyPair keyPair = (KeyPair) other;
            // A null name equals only another null name.
            return ((name == null) ? (keyPair.name == null) : name.equals(keyPair.name))
                    && code == keyPair.code;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the concatenated text, so name "a" with code 5 hashes "a5". A null name becomes
        // "null" here, so this does not throw.
        return (name + "" + code).hashCode();
    }

    @Override
    public final String toString() {
        return prefix + name +
                separator + code + "";
    }
}
