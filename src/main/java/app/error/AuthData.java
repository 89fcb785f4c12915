/*
 * Holds an identity string, an entity identity type and a credentials clip as immutable public
 * fields, and renders them for logs as a prefix label, identity, separator, type, separator,
 * credentials and a closing brace.
 */
package app.error;

import msl.Clip;
import msl.EntityIdentity;

public final class AuthData {
    public final String identity;
    static String typeSeparator;
    public final EntityIdentity type;
    static String credentialsSeparator;
    public final Clip credentials;
    static String prefixLabel;
    static {
        initStrings(false);
    }
    /**
     * With updated true this runs the plain reload first and then assigns the same three labels
     * again, so both arguments leave the same values.
     */
    public static void initStrings(boolean updated) {
        if (updated) initStrings(false);
        prefixLabel = StringDecoder.decode("");
        credentialsSeparator = StringDecoder.decode("");
        typeSeparator = StringDecoder.decode("");
    }
    public AuthData(String identity, EntityIdentity type, Clip credentials) {
        this.identity = identity;
        this.type = type;
        this.credentials = credentials;
    }
    @Override
    public final String toString() {
        // StringBuilder writes a null field as the text null, so toString does not fail on missing
        // parts.
        StringBuilder sb = new StringBuilder(prefixLabel);
        sb.append(identity).append(typeSeparator).append(type);
        sb.append(credentialsSeparator).append(credentials);
        sb.append('}');
        return sb.toString();
    }

}
