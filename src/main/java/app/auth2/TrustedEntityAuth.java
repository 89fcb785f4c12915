/*
 * Authorizes an entity identity against the single entityId fixed at construction. Identity-bound
 * encodings need an exact match, the two open kinds accept any identity, and every other encoding
 * is refused. validate turns a refusal into an entity-not-authorized exception built from the
 * prefix, the identity and the encoding name. Message strings come from
 * PrivilegedEntityAuth.decode during static initialization.
 */
package app.auth2;

import com.netflix.msl.MslEntityAuthException;

import java.util.Objects;

import app.entityauth.StatusConverter;

import app.msl.entity.EntityEncoding;
import app.msl.entity.EntityKind;

import app.error.MslStoreErrors;

public final class TrustedEntityAuth implements StatusConverter {
    public TrustedEntityAuth(String entityId) {
        // Ids that StringUtil2.isEmpty reports as empty are rejected, so entityId is set for every
        // constructed instance.
        if (StringUtil2.isEmpty(entityId)) {
            throw new IllegalArgumentException(nullIdMessage);
        }
        this.entityId = entityId;
    }
    public static void initStrings(boolean z)
    {
        if (z)
        {
            initStrings(false);
        }
        mismatchMessagePrefix = PrivilegedEntityAuth.decode("");
        nullIdMessage = PrivilegedEntityAuth.decode("");
    }

    @Override // app.entityauth.StatusConverter
    public final void validate(String str, EntityEncoding entityEncoding) {
        try {
            if (!isAuthorized(str, entityEncoding)) {
                StringBuilder sb = new StringBuilder(mismatchMessagePrefix);
                sb.append(str);
                sb.append("");
                sb.append(entityEncoding.name);
                throw new MslEntityAuthException(MslStoreErrors.ENTITY_NOT_AUTHORIZED, sb.toString());
            }
        } catch (Throwable t) {
            // The not-authorized exception and any other throwable are rethrown unchanged without
            // a throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override // app.entityauth.StatusConverter
    public final void reset() {
    }

    public final boolean isAuthorized(String str, EntityEncoding entityEncoding) {
        Objects.toString(entityEncoding);
        // With entityId "a", identity "a" passes and "b" fails, and a null identity fails because
        // equals(null) is false. Under OPEN_KIND, any identity, null included, passes.
        if (entityEncoding == EntityEncoding.IDENTITY_BOUND || entityEncoding == EntityKind.IDENTITY_BOUND_KIND) {
            return this.entityId.equals(str);
        }
        if (entityEncoding == EntityKind.OPEN_KIND || entityEncoding == EntityKind.OPEN_SECONDARY_KIND) {
            return true;
        }
        return false;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final String entityId;

    static {
        // Runs before the fields below, which have no initializers and so keep the values assigned
        // here.
        initStrings(false);
    }

    static String mismatchMessagePrefix;
    static String nullIdMessage;
}
