/*
 * Runs a shared Room statement once inside a transaction, binding player id, slot id and request
 * id as string parameters 1 to 3, and returns Unit for Kotlin callers.
 */
package zenvadex;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs {@link SlotUpdateStatement} on one slot of a player and a request id. */
class UpdateSlotCallable implements Callable<Unit> {
    final SlotDaoImpl dao;
    final String playerId;
    final String slotId;
    final String requestId;

    UpdateSlotCallable(final SlotDaoImpl dao, final String playerId, final String slotId, final String requestId) {
        this.dao = dao;
        this.playerId = playerId;
        this.slotId = slotId;
        this.requestId = requestId;
    }

    @Override
    public Unit call() {
        final SupportSQLiteStatement statement = dao.slotUpdateStatement.acquire();
        statement.bindString(1, playerId);
        statement.bindString(2, slotId);
        statement.bindString(3, requestId);
        // Bindings are set before the transaction opens; the update commits only when
        // setTransactionSuccessful runs, and an exception leaves endTransaction to roll back.
        dao.roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.roomDatabase.endTransaction();
            // Returned to the pool in the finally block, so a failed update still frees the
            // statement for the next caller.
            dao.slotUpdateStatement.release(statement);
        }
    }
}
