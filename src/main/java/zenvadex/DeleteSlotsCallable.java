/*
 * Deletes one slot row of a player by binding the player id and slot id to the DAO's shared delete
 * statement and running it in a transaction.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs {@link SlotDeleteStatement} on one slot of a player. */
class DeleteSlotsCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final String playerId;
    final String slotId;

    DeleteSlotsCallable(final SlotDaoImpl dao, final String playerId, final String slotId) {
        this.dao = dao;
        this.playerId = playerId;
        this.slotId = slotId;
    }

    @Override
    public Unit call() {
        // The statement comes from the DAO's pool and must be released after use, as the finally
        // block does.
        final SupportSQLiteStatement statement = dao.slotDeleteStatement.acquire();
        // Player id goes to the first placeholder and slot id to the second, so this order must
        // match the statement's SQL.
        statement.bindString(1, playerId);
        statement.bindString(2, slotId);
        dao.roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // Ending the transaction without the success mark rolls the delete back, so a failed
            // update leaves the table unchanged.
            dao.roomDatabase.endTransaction();
            dao.slotDeleteStatement.release(statement);
        }
    }
}
