/*
 * Runs the DAO's shared update-or-delete statement on one queued request, binding its three values
 * in order to the statement's placeholders inside a transaction.
 */
package app.sync.state;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

/** Runs {@link ClearRequestsStatement} on one request of the queue. */
class ReplaceEntryCallable implements Callable<Unit> {
    final RequestDaoImpl dao;
    final String requestId;
    final String requestHeaders;
    final String httpMethod;

    ReplaceEntryCallable(final RequestDaoImpl dao, final String requestId, final String requestHeaders, final String httpMethod) {
        this.dao = dao;
        this.requestId = requestId;
        this.requestHeaders = requestHeaders;
        this.httpMethod = httpMethod;
    }

    @Override
    public Unit call() {
        // The shared statement is borrowed here and handed back in the finally block, so that
        // another caller can reuse it even if execution throws.
        final SupportSQLiteStatement statement = dao.clearStatement.acquire();
        // Placeholders are numbered from 1, in the statement's order.
        statement.bindString(1, requestId);
        statement.bindString(2, requestHeaders);
        statement.bindString(3, httpMethod);
        dao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            dao.clearStatement.release(statement);
        }
    }
}
