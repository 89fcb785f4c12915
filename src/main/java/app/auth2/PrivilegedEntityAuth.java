/*
 * Decides whether an entity identity string may use a given entity encoding. When it may not,
 * validate throws an entity-not-authorized exception whose message joins a prefix, the identity
 * and the encoding name. The identities compared in isAuthorized and the message prefix are filled
 * by initStrings from the static initializer. The static decode here is also used by other classes
 * in this package.
 */
package app.auth2;

import com.netflix.msl.MslEntityAuthException;

import java.util.Objects;

import app.entityauth.StatusConverter;

import app.msl.entity.EntityEncoding;

import app.error.MslStoreErrors;

public final class PrivilegedEntityAuth implements StatusConverter {

    @Override // app.entityauth.StatusConverter
    public final void validate(String str, EntityEncoding entityEncoding) {
        try {
            // A refusal is thrown as the checked entity-auth exception and passes through the
            // catch below.
            if (!isAuthorized(str, entityEncoding)) {
                StringBuilder sb = new StringBuilder(mismatchMessagePrefix);
                sb.append(str);
                sb.append("");
                sb.append(entityEncoding.name);
                throw new MslEntityAuthException(MslStoreErrors.ENTITY_NOT_AUTHORIZED, sb.toString());
            }
        } catch (Throwable t) {
            // Every throwable, including the exception built above, is rethrown unchanged without
            // being declared.
            throw sneakyThrow(t);
        }
    }



    @Override // app.entityauth.StatusConverter
    public final void reset() {
    }

    public static void initStrings(boolean z)
    {
        if (z)
        {
            initStrings(false);
        }
        primaryEntity = decode("");
        alternateEntity = decode("");
        mismatchMessagePrefix = decode("");
        secondaryEntity = decode("");
    }

    /**
     * Builds the lookup table once and then reuses it. Each output character is the input
     * character XOR the table entry at the same index. Because data starts zeroed, the addition
     * acts as a plain assignment. An empty input gives an empty string, and an input longer than
     * 32767 characters would index past the table.
     */
    public static String decode(String encoded) {
        if (decodeTable == null)
        {
            decodeTable = new char[32767];
            int takeIt = 3;
            for (int i = 0; i < 32767; i++)
            {
                // Each entry depends on the one before it, so the table has to be filled in index
                // order; the modulo keeps every entry in 0..62.
                takeIt = ((takeIt ^ i) + takeIt + 78) % 63;
                decodeTable[i] = (char)takeIt;
            }
        }
        char[] encodedChars = encoded.toCharArray();
        char[] data = new char[encoded.length()];
        int i = 0;
        while (i < encoded.length()) {
            data[i] = (char)(data[i] + (char)(encodedChars[i] ^ decodeTable[i]));
            i++;
        }
        return new String(data);
    }

    public final boolean isAuthorized(String str, EntityEncoding entityEncoding) {
        Objects.toString(entityEncoding);
        // PRIVILEGED accepts the primary or secondary identity, and PRIVILEGED_ALTERNATE accepts
        // the alternate or primary one; any other encoding is refused. For example, the secondary
        // identity with PRIVILEGED_ALTERNATE fails the first test and then matches neither
        // alternate nor primary, so the result is false.
        if (!primaryEntity.equals(str) && !secondaryEntity.equals(str) || entityEncoding != EntityEncoding.PRIVILEGED) {
            return (alternateEntity.equals(str) || primaryEntity.equals(str)) && entityEncoding == EntityEncoding.PRIVILEGED_ALTERNATE;
        }
        return true;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    static {
        // The static fields below have no initializers, so the values set here are not overwritten
        // as class initialization continues.
        initStrings(false);
    }

    static String alternateEntity;
    public static char[] decodeTable;
    static String mismatchMessagePrefix;
    static String primaryEntity;
    static String secondaryEntity;
}
