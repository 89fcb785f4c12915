package app.msl.esn;

import com.netflix.msl.EsnMigrationFailedException;
import com.netflix.msl.MslCryptoException;
import com.netflix.msl.MslEntityAuthException;

import app.context.AppComponent;
import app.msl.session.MslSessionBase;
import msl.EntityIdentity;

/**
 * Keeps a session on the device's current id: when the session's token was issued to another id,
 * its tokens are moved to the current one.
 */
public final class EsnProvider {
    public final MslSessionBase session;

    private EsnProvider(MslSessionBase session) {
        this.session = session;
    }

    public static EsnProvider forSession(MslSessionBase session) {
        return new EsnProvider(session);
    }

    public void prepare() throws EsnMigrationFailedException, MslEntityAuthException, MslCryptoException {
        EntityIdentity current = session.entityCache.getPrimaryEntity();
        String esn = ((AppComponent) session.sessionContext).getEntityId();
        if (current == null || current.identity == null || current.identity.equals(esn)) {
            return;
        }
        if (esn == null) {
            throw new MslEntityAuthException(app.error.MslStoreErrors.ENTITY_NOT_AUTHORIZED, String.valueOf(current));
        }
        new EsnMigrationTaskImpl(session).migrate();
    }
}
