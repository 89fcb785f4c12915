/*
 * Runs one write through the achievement DAO's shared status statement inside a database
 * transaction. It binds the status code, profile GUID and achievement name, then returns Unit, so
 * callers can run it as a Callable.
 */
package achievements.query;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Sets the status code [status] on the achievement [name] of the profile [profileGuid]. */
class InsertEntryTask implements Callable<Unit> {
    final AchievementDaoImpl database;
    final String profileGuid;
    final int status;
    final String name;

    public InsertEntryTask(AchievementDaoImpl database, String profileGuid, int status, String name) {
        this.database = database;
        this.profileGuid = profileGuid;
        this.status = status;
        this.name = name;
    }

    @Override
    public Unit call() {
        // The statement comes from the DAO's shared holder and must go back to it, which the
        // finally block does.
        final SupportSQLiteStatement _stmt = database.statusStatement.acquire();
        // The indices follow the statement's placeholders: status first, then profile, then name.
        _stmt.bindLong(1, status);
        _stmt.bindString(2, profileGuid);
        _stmt.bindString(3, name);
        database.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // endTransaction rolls back unless setTransactionSuccessful ran, so if the update
            // throws, nothing is kept.
            database.database.endTransaction();
            database.statusStatement.release(_stmt);
        }
    }
}
