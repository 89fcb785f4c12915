package app.msl.esn;

import app.error.AuthData;
import msl.Clip;
import msl.TokenStore;

/** Gives the migrating session the token of the user that the old session spoke for. */
public final class StatusConverter implements TokenStore {
    public final EsnMigrationTask task;

    public StatusConverter(EsnMigrationTask task) {
        this.task = task;
    }

    @Override
    public void abort() {
        task.session.entityCache.clearCurrentUserSession();
    }

    @Override
    public Clip getContext() {
        AuthData user = task.session.entityCache.getCurrentUserSession();
        return user == null ? null : user.credentials;
    }
}
