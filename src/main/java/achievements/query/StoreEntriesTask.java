/*
 * Writes an array of achievement entries through the DAO's insertion adapter as one unit of work,
 * and returns Unit so callers can run it as a Callable.
 */
package achievements.query;

import com.netflix.games.progression.achievements.db.AchievementEntry;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Stores the entries in one transaction, replacing the stored ones with the same key. */
class StoreEntriesTask implements Callable<Unit> {
    final AchievementDaoImpl database;
    final AchievementEntry[] entries;

    public StoreEntriesTask(AchievementDaoImpl database, AchievementEntry[] entries) {
        this.database = database;
        this.entries = entries;
    }

    @Override
    public Unit call() {
        database.database.beginTransaction();
        try {
            // If any entry fails to insert, setTransactionSuccessful is skipped and endTransaction
            // rolls back every entry in the array, not just the failing one.
            database.insertionAdapter.insert(entries);
            database.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            database.database.endTransaction();
        }
    }
}
