/*
 * Executes a pooled Room statement inside its own transaction, with player id and slot id as
 * strings and the integer state as the third parameter, returning Unit for Kotlin callers.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs {@link SlotTruncateStatement} on one slot of a player and a state. */
class UpdateSlotStateCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final String playerId;
    final String slotId;
    final int state;

    UpdateSlotStateCallable(final SlotDaoImpl dao, final String playerId, final String slotId, final int state) {
        this.dao = dao;
        this.playerId = playerId;
        this.slotId = slotId;
        this.state = state;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement statement = dao.slotTruncateStatement.acquire();
        statement.bindString(1, playerId);
        statement.bindString(2, slotId);
        statement.bindLong(3, state);
        // The statement is bound before beginTransaction; without setTransactionSuccessful,
        // reached only when no exception occurs, endTransaction discards the change.
        dao.roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.roomDatabase.endTransaction();
            // The release happens after the transaction closes, on every path, so the statement
            // can be reused.
            dao.slotTruncateStatement.release(statement);
        }
    }
}
